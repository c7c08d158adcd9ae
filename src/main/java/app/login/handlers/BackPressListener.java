/*
 * Routes a click on the forgot-password screen's back control to the activity's own onBackPressed,
 * so the button behaves like the system back key.
 */
package app.login.handlers;

import android.view.View;

import com.peltevel.in.activity.login.ForgetPasswordActivity;

public final class BackPressListener implements View.OnClickListener {
    public final ForgetPasswordActivity forgetPasswordActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.forgetPasswordActivity.onBackPressed();
    }

    public BackPressListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.forgetPasswordActivity = forgetPasswordActivity;
    }
}
