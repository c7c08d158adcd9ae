/*
 * Only raises SessionTimeoutManager.sessionExpired from the timer thread; the logout happens
 * later, where that flag is checked.
 */
package app.core.net;

import java.util.TimerTask;

/**
 * Runs when the app has stayed thirty minutes in the background.
 */
public final class SessionExpiryTask extends TimerTask {
    @Override
    public void run() {
        SessionTimeoutManager.sessionExpired = true;
    }
}
