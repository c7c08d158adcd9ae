/*
 * Base activity that expires the session while the app is away, using timer and flag state held
 * statically in SessionTimeoutManager and shared by every subclass. Stopping schedules a
 * SessionExpiryTask, and resuming cancels it.
 */
package app.core.ui;

import java.util.Timer;

import app.core.net.SessionExpiryTask;
import app.core.net.SessionTimeoutManager;

public abstract class SessionTimeoutActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public void onResume() {
        super.onResume();
        // Coming back to any subclass cancels a pending expiry, so the timeout restarts only at
        // the next qualifying stop.
        if (SessionTimeoutManager.sessionTimer != null) {
            SessionTimeoutManager.sessionTimer.cancel();
            SessionTimeoutManager.sessionTimer = null;
        }
        // If sessionExpired was set while away, resuming logs the user out.
        if (SessionTimeoutManager.sessionExpired) {
            SessionTimeoutManager.logout(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop is timed only when isAppInBackground reports true for this activity.
        if (SessionTimeoutManager.isAppInBackground(this)) {
            SessionTimeoutManager.sessionTimer = new Timer();
            SessionTimeoutManager.sessionTimer.schedule(new SessionExpiryTask(), 1800000L); // 30 min
        }
    }
}
