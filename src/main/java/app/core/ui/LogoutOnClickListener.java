/*
 * Dialog button handler that signs the user out: it clears the session's user and login data,
 * opens LoginActivity and finishes MainActivity.
 */
package app.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.login.LoginActivity;

public final class LogoutOnClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public LogoutOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Both session clears run before startActivity, so no user or login data remains when
        // LoginActivity starts.
        activity.session.clearUserData();
        activity.session.clearLoginData();
        activity.startActivity(intent);
        activity.finish();
    }
}
