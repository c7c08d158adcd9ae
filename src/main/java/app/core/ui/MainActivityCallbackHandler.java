package app.core.ui;

import app.core.net.ActivityHelper;
import com.peltevel.in.activity.MainActivity;

/**
 * Holds the activity for ActivityHelper callbacks and declares no methods of its own.
 */
public final class MainActivityCallbackHandler implements ActivityHelper.ActivityCallback {

    public final MainActivity activity;

    public MainActivityCallbackHandler(MainActivity activity) {
        this.activity = activity;
    }

}
