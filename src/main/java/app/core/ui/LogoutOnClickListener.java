package app.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.login.LoginActivity;

import java.util.Objects;

/**
 * Any button wired to this logs out, because the button index is not checked.
 */
public final class LogoutOnClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public LogoutOnClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i2) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        // Session data is cleared before the login screen starts. finish keeps back from returning
        // here.
        mainActivity.session.clearUserData();
        mainActivity.session.clearLoginData();
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }
}
