/*
 * Shows the splash layout and runs the startup task on a new thread, keeping that work off the UI
 * thread; dbHelper is not set here.
 */
package com.peltevel.in.activity;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltevel.in.R;

import app.core.ui.SplashStartupTask;

/**
 * Launcher screen: shows the splash while SplashStartupTask runs on its own thread and routes on.
 */
public class SplashActivity extends AppCompatActivity {
    public SQLiteOpenHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // No reference to the thread is kept, so nothing here stops it if the activity closes.
        new Thread(new SplashStartupTask(this)).start();
    }
}
