/*
 * Turns a click on the login button into the phone permission request.
 */
package app.login.handlers;

import android.view.View;

import com.peltevel.in.activity.login.LoginActivity;

import f.f.a.a.AppUtils;

/**
 * On click it only calls AppUtils.requestPhonePermission for the login screen.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing on the screen is read or checked here; the click only starts the permission step
        // with the activity given at construction.
        AppUtils.requestPhonePermission(this.loginActivity);
    }

    public LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
