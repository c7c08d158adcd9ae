/*
 * Runs after the phone-permission check of the forgot-password screen and sends one of two
 * requests, chosen by the activity's currentStep. "SubmitNumber" posts the mobile number with
 * device details to the forgot-password endpoint and hands the reply to
 * ForgetPasswordResponseCallback; any other value posts the OTP, stored token and new password to
 * the store-password endpoint and hands the reply to PasswordResetCallback. A denied permission
 * sends nothing.
 */
package app.login.handlers;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;

import com.peltevel.in.activity.login.ForgetPasswordActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;

import f.f.a.a.AppUtils;
import app.core.callback.PhonePermissionCallback;

import java.util.HashMap;

public final class ForgetPasswordSubmitAction implements PhonePermissionCallback {
    public final ForgetPasswordActivity forgetPasswordActivity;

    @Override // app.core.callback.PhonePermissionCallback
    public final void onPermissionChecked(boolean granted) {
        if (granted) {
            ForgetPasswordActivity forgetPasswordActivity = this.forgetPasswordActivity;
            // ForgetPasswordSubmitListener sets "SubmitNumber" before asking for the permission;
            // equals is case-sensitive, so any other text takes the reset path.
            if (forgetPasswordActivity.currentStep.equals("SubmitNumber")) {
                forgetPasswordActivity.showMobileLoading(true);
                HashMap<String, String> otpRequestParams = new HashMap<>();
                otpRequestParams.put("mobile", forgetPasswordActivity.mobileNumber);
                // A null Build.SERIAL is replaced with the text "not available" so the key is
                // always present.
                String serial = Build.SERIAL;
                if (serial != null) {
                    otpRequestParams.put("hardwareSerialNumber", serial);
                } else {
                    otpRequestParams.put("hardwareSerialNumber", "not available");
                }
                otpRequestParams.put("deviceName", Build.BRAND);
                otpRequestParams.put("imei", AppUtils.getDeviceId(forgetPasswordActivity));
                ApiClient.postRequest(forgetPasswordActivity, ApiEndpoints.forgetPasswordUrl, otpRequestParams);
                // The handler is a static field on ApiClient, so each request in these handlers
                // overwrites the one set before it.
                ApiClient.responseHandler = new ForgetPasswordResponseCallback(forgetPasswordActivity);
                // Returns early so the reset request below is not also sent.
                return;
            }
            // The progress dialog is passed to PasswordResetCallback, which dismisses it when the
            // reply or an error arrives.
            ProgressDialog progressDialog = AppUtils.createProgressDialog(forgetPasswordActivity, "Password Resetting...", "Please wait.");
            progressDialog.show();
            // Clears an earlier error before the new attempt.
            forgetPasswordActivity.errorHintView.setVisibility(View.GONE);
            forgetPasswordActivity.showResetLoading(true);
            HashMap<String, String> resetParams = new HashMap<>();
            resetParams.put("otp", forgetPasswordActivity.otpValue);
            // resetToken holds the token that ForgetPasswordResponseCallback stored from the OTP
            // request.
            resetParams.put("token", forgetPasswordActivity.resetToken);
            resetParams.put("password", forgetPasswordActivity.passwordValue);
            String serial = Build.SERIAL;
            if (serial != null) {
                resetParams.put("hardwareSerialNumber", serial);
            } else {
                resetParams.put("hardwareSerialNumber", "not available");
            }
            resetParams.put("deviceName", Build.BRAND);
            resetParams.put("imei", AppUtils.getDeviceId(forgetPasswordActivity));
            // The confirmation goes under password_confirmation alongside the password, both taken
            // from values the activity stored.
            resetParams.put("password_confirmation", forgetPasswordActivity.confirmPasswordValue);
            ApiClient.postRequest(forgetPasswordActivity, ApiEndpoints.storePasswordUrl, resetParams);
            ApiClient.responseHandler = new PasswordResetCallback(forgetPasswordActivity, progressDialog);
        }
    }

    public ForgetPasswordSubmitAction(ForgetPasswordActivity forgetPasswordActivity) {
        this.forgetPasswordActivity = forgetPasswordActivity;
    }
}
