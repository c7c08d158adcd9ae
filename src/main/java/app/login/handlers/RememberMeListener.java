/*
 * Copies the remember-me checkbox state into LoginActivity's rememberLogin field each time it
 * changes; before any change the field keeps whatever value the activity gave it.
 */
package app.login.handlers;

import android.widget.CompoundButton;

import com.peltevel.in.activity.login.LoginActivity;

public final class RememberMeListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity loginActivity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.loginActivity.rememberLogin = isChecked;
    }

    public RememberMeListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
