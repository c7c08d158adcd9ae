/*
 * Opens ForgetPasswordActivity from the login screen on click. No flags are set and LoginActivity
 * is not finished, so back from the new screen returns to login.
 */
package app.login.handlers;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.login.ForgetPasswordActivity;
import com.peltevel.in.activity.login.LoginActivity;

public final class ForgotPasswordNavListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.loginActivity.startActivity(new Intent(loginActivity, ForgetPasswordActivity.class));
    }

    public ForgotPasswordNavListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
