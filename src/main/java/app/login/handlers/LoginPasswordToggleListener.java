/*
 * Switches the password field of LoginActivityT between masked and visible text on each click,
 * swapping the toggle button's icon and flipping the activity's passwordVisible flag so the next
 * click does the opposite.
 */
package app.login.handlers;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.databinding.LoginBaseBinding;

import com.peltevel.in.R;
import com.peltevel.in.activity.login.LoginActivityT;

public final class LoginPasswordToggleListener implements View.OnClickListener {
    public final LoginActivityT loginActivity;
    /**
     * Its drawable is replaced on each click: ic_hide_password while text is shown,
     * ic_show_password while masked.
     */
    public final ImageButton toggleButton;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read once before the branch; the flag is written only after the input type and icon
        // change.
        boolean passwordVisible = this.loginActivity.passwordVisible;
        LoginBaseBinding binding = this.loginActivity.binding;
        EditText edPassword = binding.edPassword;
        // With the flag set, the text is shown and the flag is cleared.
        if (passwordVisible) {
            // Keeping TYPE_CLASS_TEXT in both input types leaves a text keyboard in place; only
            // the variation changes.
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.toggleButton.setImageDrawable(this.loginActivity.getDrawable(R.drawable.ic_hide_password));
            this.loginActivity.passwordVisible = false;
            return;
        }
        // Otherwise the text is masked and the flag is set.
        edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.toggleButton.setImageDrawable(this.loginActivity.getDrawable(R.drawable.ic_show_password));
        this.loginActivity.passwordVisible = true;
    }

    public LoginPasswordToggleListener(LoginActivityT loginActivity, ImageButton toggleButton) {
        this.loginActivity = loginActivity;
        this.toggleButton = toggleButton;
    }
}
