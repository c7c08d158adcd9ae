package app.login.handlers;

import android.app.ProgressDialog;
import android.os.Build;

import com.peltevel.in.activity.login.ForgetPasswordActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;

import f.f.a.a.AppUtils;
import app.core.callback.PhonePermissionCallback;

import java.util.HashMap;

/**
 * Runs after the connectivity check and sends one of two requests, depending on currentStep.
 */
public final class ForgetPasswordSubmitAction implements PhonePermissionCallback {
    public final ForgetPasswordActivity forgetPasswordActivity;

    @Override // app.core.callback.PhonePermissionCallback
    public final void onPermissionChecked(boolean z) {
        // With no connection, nothing is sent and no message is shown.
        if (z) {
            ForgetPasswordActivity forgetPasswordActivity = this.forgetPasswordActivity;
            // "SubmitNumber" asks the server for an OTP. Any other step value submits the OTP
            // together with the new password.
            if (forgetPasswordActivity.currentStep.equals("SubmitNumber")) {
                forgetPasswordActivity.showMobileLoading(true);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("mobile", forgetPasswordActivity.mobileNumber);
                // Build.SERIAL can be null, so a fixed placeholder keeps the key always present.
                String serial = Build.SERIAL;
                if (serial != null) {
                    map2.put("hardwareSerialNumber", serial);
                } else {
                    map2.put("hardwareSerialNumber", "not available");
                }
                map2.put("deviceName", Build.BRAND);
                map2.put("imei", AppUtils.getDeviceId(forgetPasswordActivity));
                ApiClient.postRequest(forgetPasswordActivity, ApiEndpoints.forgetPasswordUrl, map2);
                // The handler is a single static slot on ApiClient, so setting it replaces any
                // callback installed earlier.
                ApiClient.responseHandler = new ForgetPasswordResponseCallback(forgetPasswordActivity);
                return;
            }
            ProgressDialog createProgressDialog = AppUtils.createProgressDialog(forgetPasswordActivity, "Password Resetting...", "Please wait.");
            createProgressDialog.show();
            // 8 is View.GONE, which clears an earlier error before the new attempt.
            forgetPasswordActivity.errorHintView.setVisibility(8);
            forgetPasswordActivity.setOtpStepVisible(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("otp", forgetPasswordActivity.otpValue);
            // statusValue holds the token that ForgetPasswordResponseCallback stored from the OTP
            // request.
            map.put("token", forgetPasswordActivity.statusValue);
            map.put("password", forgetPasswordActivity.passwordValue);
            String str = Build.SERIAL;
            if (str != null) {
                map.put("hardwareSerialNumber", str);
            } else {
                map.put("hardwareSerialNumber", "not available");
            }
            map.put("deviceName", Build.BRAND);
            map.put("imei", AppUtils.getDeviceId(forgetPasswordActivity));
            map.put("password_confirmation", forgetPasswordActivity.confirmPasswordValue);
            ApiClient.postRequest(forgetPasswordActivity, ApiEndpoints.storePasswordUrl, map);
            // PasswordResetCallback owns the progress dialog and dismisses it on both success and
            // error.
            ApiClient.responseHandler = new PasswordResetCallback(forgetPasswordActivity, createProgressDialog);
        }
    }

    public ForgetPasswordSubmitAction(ForgetPasswordActivity forgetPasswordActivity) {
        this.forgetPasswordActivity = forgetPasswordActivity;
    }
}
