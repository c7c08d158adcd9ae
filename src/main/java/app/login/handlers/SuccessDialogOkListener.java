/*
 * Handles OK on the password-reset success dialog: closes the dialog and opens LoginActivity as
 * the start of a new task.
 */
package app.login.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.login.LoginActivity;

public final class SuccessDialogOkListener implements View.OnClickListener {
    public final PasswordResetCallback resetCallback;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordResetCallback passwordResetCallback = this.resetCallback;
        // dismiss does not trigger the dialog's cancel listener, so DialogCancelListener does not
        // also start LoginActivity.
        this.dialog.dismiss();
        // The forgot-password activity held by the reset callback is the context for the intent.
        Intent intent = new Intent(passwordResetCallback.forgetPasswordActivity, LoginActivity.class);
        // Login starts in a fresh task with the existing activities cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        passwordResetCallback.forgetPasswordActivity.startActivity(intent);
    }

    public SuccessDialogOkListener(PasswordResetCallback resetCallback, Dialog dialog) {
        this.resetCallback = resetCallback;
        this.dialog = dialog;
    }
}
