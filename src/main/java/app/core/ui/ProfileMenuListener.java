/*
 * Drawer click handler that switches the main screen to the user profile.
 */
package app.core.ui;

import android.view.Gravity;
import android.view.View;

import app.home.ProfileFragment;
import com.peltevel.in.activity.MainActivity;

/**
 * Shows the user profile fragment from the navigation drawer.
 */
public final class ProfileMenuListener implements View.OnClickListener {

    public final MainActivity activity;

    public ProfileMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toolbar.setTitle("User Profile");
        // The flag is cleared because the profile fragment is not the home screen.
        activity.isHomeScreen = false;
        activity.showFragment(new ProfileFragment());
        // The drawer is closed last, after the new fragment has been requested.
        activity.drawerLayout.closeDrawer(Gravity.START);
    }
}
