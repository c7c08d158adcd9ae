/*
 * Reads the mobile number on the forgot-password screen and, when it is not empty, marks the
 * OTP-request step and starts the phone-permission request; otherwise it shows a toast.
 */
package app.login.handlers;

import android.view.View;

import com.peltevel.in.activity.login.ForgetPasswordActivity;

import f.f.a.a.AppUtils;

public final class ForgetPasswordSubmitListener implements View.OnClickListener {
    public final ForgetPasswordActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForgetPasswordActivity forgetPasswordActivity = this.activity;
        forgetPasswordActivity.mobileNumber = forgetPasswordActivity.mobileInput.getText().toString();
        String mobileNumber = this.activity.mobileNumber;
        // Only emptiness is tested: a 5-digit entry such as 12345 passes to the permission step.
        if (!mobileNumber.isEmpty()) {
            // Set before the permission request so ForgetPasswordSubmitAction takes its
            // OTP-request branch.
            this.activity.currentStep = "SubmitNumber";
            AppUtils.requestPhonePermission(this.activity);
            return;
        }
        AppUtils.showToastMessage(this.activity, "Number can't be less than 10 digit or Empty!");
    }

    public ForgetPasswordSubmitListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }
}
