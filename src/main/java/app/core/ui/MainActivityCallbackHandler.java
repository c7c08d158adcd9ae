package app.core.ui;

import app.core.net.ActivityHelper;
import com.peltevel.in.activity.MainActivity;

/**
 * Holds the activity for ActivityHelper callbacks: a newer app version shows the update dialog.
 */
public final class MainActivityCallbackHandler implements ActivityHelper.ActivityCallback {

    public final MainActivity activity;

    public MainActivityCallbackHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateAvailable(float currentVersion, float latestVersion) {
        activity.showUpdateDialog(currentVersion, latestVersion);
    }

}
