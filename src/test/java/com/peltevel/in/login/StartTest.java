/*
 * Checks the launch path: the splash screen hands over either to login or to the blocked-device
 * screen, and the app_start_count preference counts starts and is cleared. The tests set static
 * MyApplication flags directly and restore them in finally, since static state outlives a single
 * test.
 */
package com.peltevel.in.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.MyApplication;
import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.SplashActivity;
import com.peltevel.in.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.SessionManager;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsSplashThenLoginAndCountsTheStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(splash.isFinishing());
        // One launch through splash and login leaves the count at 2.
        assertEquals(2, SessionManager.prefs.getInt("app_start_count", 0));
        assertEquals("", ((TextView) login.findViewById(R.id.ed_mobile)).getText().toString());
    }

    @Test
    public void everyFourthStartResetsTheCounter() {
        // SessionManager is set up before its prefs field is used to seed the count.
        SessionManager.getInstance(app);
        SessionManager.prefs.edit().putInt("app_start_count", 4).apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(LoginActivity.class);
        // Starting from 4, the next launch does not count up to 5: reading the -1 default shows
        // the count was cleared.
        assertEquals(-1, SessionManager.prefs.getInt("app_start_count", -1));
    }

    @Test
    public void loggedInUserOnBlockedDeviceSeesAppInProgress() {
        MyApplication.isLoggedIn = true;
        MyApplication.appInProgress = true;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            AppInProgressActivity screen = follow(AppInProgressActivity.class);
            assertTrue(((TextView) screen.findViewById(R.id.tv_app_in_progress)).getText().toString()
                    .endsWith("can't be used on this device"));
        } finally {
            MyApplication.isLoggedIn = false;
            MyApplication.appInProgress = false;
        }
    }
}
