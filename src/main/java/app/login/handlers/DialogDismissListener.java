/*
 * Runs when the device-registration success dialog closes by any path, opening LoginActivity and
 * finishing the OTP screen.
 */
package app.login.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.login.LoginActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final OtpRegisterCallback otpCallback;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        OtpRegisterCallback otpRegisterCallback = this.otpCallback;
        otpRegisterCallback.otpActivity.startActivity(new Intent(otpRegisterCallback.otpActivity, LoginActivity.class));
        // finish comes after startActivity, so the OTP screen leaves the back stack and back from
        // login does not return to it.
        otpRegisterCallback.otpActivity.finish();
    }

    public DialogDismissListener(OtpRegisterCallback otpRegisterCallback) {
        this.otpCallback = otpRegisterCallback;
    }
}
