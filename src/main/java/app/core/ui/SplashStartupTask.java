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

/**
 * Keeps a launch counter, waits two seconds, then routes to the next screen whatever happened.
 */
public final class SplashStartupTask implements Runnable {
    public final SplashActivity activity;

    public SplashStartupTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        try {
            Objects.requireNonNull(SessionManager.getInstance(splashActivity));
            // The count starts at 1 when the key is absent and rises by one per launch. At 4 the
            // database helper is built and the key is removed, so the cycle restarts at 1
            // (1→2→3→4→reset).
            if (SessionManager.prefs.getInt("app_start_count", 1) % 4 == 0) {
                splashActivity.dbHelper = new RechargeDbHelper(splashActivity);
                Objects.requireNonNull(SessionManager.getInstance(splashActivity));
                SharedPreferences.Editor edit = SessionManager.prefs.edit();
                edit.remove("app_start_count");
                edit.apply();
            } else {
                Objects.requireNonNull(SessionManager.getInstance(splashActivity));
                int i2 = SessionManager.prefs.getInt("app_start_count", 1) + 1;
                Objects.requireNonNull(SessionManager.getInstance(splashActivity));
                SharedPreferences.Editor edit2 = SessionManager.prefs.edit();
                edit2.putInt("app_start_count", i2);
                edit2.apply();
            }
            // Holds the splash for 2000 ms, which is 2 seconds.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            SQLiteOpenHelper sQLiteOpenHelper = splashActivity.dbHelper;
            if (sQLiteOpenHelper != null) {
                sQLiteOpenHelper.close();
                splashActivity.dbHelper = null;
            }
            if (MyApplication.isLoggedIn) {
                AppUtils.openAppInProgressIfNeeded(splashActivity);
            } else {
                Intent intent = new Intent(splashActivity, LoginActivity.class);
                splashActivity.startActivity(intent);
                splashActivity.finish();
            }
            throw th;
        }
        // The helper is closed and cleared, so the activity keeps no open reference past this
        // point.
        SQLiteOpenHelper sQLiteOpenHelper2 = splashActivity.dbHelper;
        if (sQLiteOpenHelper2 != null) {
            sQLiteOpenHelper2.close();
            splashActivity.dbHelper = null;
        }
        // Logged-in users go through openAppInProgressIfNeeded. Only the login branch finishes the
        // splash here.
        if (MyApplication.isLoggedIn) {
            AppUtils.openAppInProgressIfNeeded(splashActivity);
            return;
        }
        Intent intent2 = new Intent(splashActivity, LoginActivity.class);
        splashActivity.startActivity(intent2);
        splashActivity.finish();
    }
}
