/*
 * Validates the OTP and new-password fields, then starts the permission step for the reset.
 */
package app.main.core.ui.login;

import android.view.View;

import com.peltevel.in.activity.login.ForgetPasswordActivity;

import f.f.a.a.AppUtils;

/**
 * Click handler for the new-password step of password recovery: copies OTP, password and
 * confirmation into the activity, checks them, and goes through the phone-state permission step
 * to ForgetPasswordSubmitAction's reset branch.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final ForgetPasswordActivity activity;

    public ResetClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The values are copied onto the activity before the checks, even when a check then fails.
        activity.otpValue = activity.otpInput.getText().toString();
        activity.passwordValue = activity.passwordInput.getText().toString();
        activity.confirmPasswordValue = activity.confirmPasswordInput.getText().toString();
        // Only the first failing check is shown. The OTP is checked only for emptiness, not for
        // format or length.
        if (activity.otpValue.isEmpty()) {
            AppUtils.showToastMessage(activity, "OTP can't be empty");
        } else if (activity.passwordValue.isEmpty()) {
            AppUtils.showToastMessage(activity, "Password can't be empty");
        } else if (!activity.passwordValue.equals(activity.confirmPasswordValue)) {
            AppUtils.showToastMessage(activity, "Password and confirm password don't match");
        } else {
            // The step that follows the permission request reads currentStep to choose its branch,
            // so it must be set first.
            activity.currentStep = "ResetPassword";
            AppUtils.requestPhonePermission(activity);
        }
    }
}
