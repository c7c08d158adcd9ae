/*
 * Holds the shared timer and expiry flag; isAppInBackground asks the platform for this process's
 * importance, and logout wipes the session and restarts at the login screen.
 */
package app.core.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.peltevel.in.activity.login.LoginActivity;

import java.util.Timer;

import app.core.SessionManager;

/**
 * The one session timer of the app: armed when the app goes to the background, and the expiry it
 * records logs the user out on return.
 */
public final class SessionTimeoutManager {
    public static Timer sessionTimer;
    /**
     * volatile because SessionExpiryTask sets it on the timer's thread while logout resets it on
     * the caller's thread.
     */
    public static volatile boolean sessionExpired;

    public static boolean isAppInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills info for this process; any importance other than foreground, such as visible or
        // cached, counts as background.
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Clears the session and opens the login screen as a new task. */
    public static void logout(Activity activity) {
        sessionExpired = false;
        SessionManager session = SessionManager.getInstance(activity);
        session.clearUserData();
        session.clearLoginData();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
