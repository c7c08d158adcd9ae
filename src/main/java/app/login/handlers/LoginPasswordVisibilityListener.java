/*
 * Toggles the password field of LoginActivity between hidden and shown text on click, using the
 * activity's isPasswordHidden flag to choose the direction and updating the flag and the show/hide
 * button icon to match.
 */
package app.login.handlers;

import android.text.InputType;
import android.view.View;

import com.peltevel.in.R;
import com.peltevel.in.activity.login.LoginActivity;

// Simple Password Toggle
public final class LoginPasswordVisibilityListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public LoginPasswordVisibilityListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        // true means the text is currently masked, so this branch reveals it and shows the hide
        // icon.
        if (this.loginActivity.isPasswordHidden) {
            this.loginActivity.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.loginActivity.showHidePasswordButton
                    .setImageDrawable(this.loginActivity.getResources().getDrawable(R.drawable.ic_hide_password));
            this.loginActivity.isPasswordHidden = false;
        } else {
            // Otherwise the text is masked again and the flag records that.
            this.loginActivity.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.loginActivity.showHidePasswordButton.setImageDrawable(this.loginActivity.getResources().getDrawable(R.drawable.ic_show_password));
            this.loginActivity.isPasswordHidden = true;
        }
    }
}
