/*
 * Turns a click on the OTP submit button into the phone permission request.
 */
package app.login.handlers;

import android.view.View;

import com.peltevel.in.activity.login.OTPLoginActivity;

import f.f.a.a.AppUtils;

/**
 * On click it only calls AppUtils.requestPhonePermission for the OTP screen.
 */
public final class OtpLoginSubmitListener implements View.OnClickListener {

    public final OTPLoginActivity otpActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No OTP field is read or checked here; the click only starts the permission step with the
        // activity given at construction.
        AppUtils.requestPhonePermission(this.otpActivity);
    }

    public OtpLoginSubmitListener(OTPLoginActivity otpActivity) {
        this.otpActivity = otpActivity;
    }
}
