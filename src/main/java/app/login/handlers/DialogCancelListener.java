/*
 * When the password-reset success dialog is cancelled, for instance by the back key, opens
 * LoginActivity the same way as the dialog's OK button, so the user reaches the login screen
 * either way.
 */
package app.login.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.login.LoginActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PasswordResetCallback resetCallback;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        PasswordResetCallback passwordResetCallback = this.resetCallback;
        // The context comes from the reset callback, which holds the forgot-password activity that
        // showed the dialog.
        Intent intent = new Intent(passwordResetCallback.forgetPasswordActivity, LoginActivity.class);
        // Same flags as SuccessDialogOkListener.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        passwordResetCallback.forgetPasswordActivity.startActivity(intent);
    }

    public DialogCancelListener(PasswordResetCallback resetCallback) {
        this.resetCallback = resetCallback;
    }
}
