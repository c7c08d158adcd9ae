/*
 * Runs the splash screen's startup work on a Runnable. It counts app starts in
 * SessionManager.prefs, waits two seconds, closes any RechargeDbHelper held by the activity, and
 * then routes the user. When MyApplication.isLoggedIn is set it calls
 * AppUtils.openAppInProgressIfNeeded; otherwise it starts LoginActivity and finishes the splash.
 * The same cleanup and routing also run when another Throwable escapes, which is rethrown
 * afterwards.
 */
package app.core.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltevel.in.MyApplication;
import com.peltevel.in.activity.SplashActivity;
import com.peltevel.in.activity.login.LoginActivity;

import java.util.Objects;

import f.f.a.a.AppUtils;
import app.core.SessionManager;
import app.core.storage.RechargeDbHelper;

public final class SplashStartupTask implements Runnable {
    public final SplashActivity activity;

    public SplashStartupTask(SplashActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            Objects.requireNonNull(SessionManager.getInstance(activity));
            // The counter defaults to 1 and cycles. Starts store 2, then 3, then 4. The start that
            // reads 4 creates the helper and removes the key, so the next read is 1 again and
            // every fourth start takes this branch.
            if (SessionManager.prefs.getInt("app_start_count", 1) % 4 == 0) {
                activity.dbHelper = new RechargeDbHelper(activity);
                Objects.requireNonNull(SessionManager.getInstance(activity));
                SharedPreferences.Editor editor = SessionManager.prefs.edit();
                editor.remove("app_start_count");
                editor.apply();
            } else {
                Objects.requireNonNull(SessionManager.getInstance(activity));
                // A missing key reads as 1, so the first start stores 2.
                int startCount = SessionManager.prefs.getInt("app_start_count", 1) + 1;
                Objects.requireNonNull(SessionManager.getInstance(activity));
                SharedPreferences.Editor editor = SessionManager.prefs.edit();
                editor.putInt("app_start_count", startCount);
                editor.apply();
            }
            // The two-second pause keeps the splash visible before routing.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt during the sleep is only logged, and routing still happens below.
            e.printStackTrace();
        } catch (Throwable th) {
            // Mirrors the normal path so navigation still happens when startup fails, before the
            // Throwable is rethrown.
            SQLiteOpenHelper dbHelper = activity.dbHelper;
            if (dbHelper != null) {
                dbHelper.close();
                activity.dbHelper = null;
            }
            if (MyApplication.isLoggedIn) {
                AppUtils.openAppInProgressIfNeeded(activity);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            throw th;
        }
        // Closing and clearing the helper leaves the activity with no open database before
        // routing.
        SQLiteOpenHelper dbHelper = activity.dbHelper;
        if (dbHelper != null) {
            dbHelper.close();
            activity.dbHelper = null;
        }
        if (MyApplication.isLoggedIn) {
            AppUtils.openAppInProgressIfNeeded(activity);
            return;
        }
        // Not logged in: the login screen replaces the splash, which is finished so Back cannot
        // return to it.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
