/*
 * Holds app-wide static flags and reads the installed version name once, when the process starts.
 */
package com.peltevel.in;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The app's state shared by all screens: whether a user is logged in, whether the app is blocked
 * on this device ("app in progress"), and the installed version shown in the drawer.
 */
public class MyApplication extends Application {
    public static boolean isLoggedIn;
    public static boolean appInProgress;
    public static String versionName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the package info cannot be found, the version name stays empty instead of failing
            // startup.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }
}
