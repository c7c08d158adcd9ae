/*
 * Asks the server to resend the device OTP for the activity's mobile number, showing a progress
 * dialog that OtpResendCallback dismisses when the reply arrives.
 */
package app.login.handlers;

import android.app.ProgressDialog;
import android.view.View;

import com.peltevel.in.activity.login.OTPLoginActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.StringEncryptor;

import f.f.a.a.AppUtils;

import java.util.HashMap;

public final class OtpResendClickListener implements View.OnClickListener {

    public final OTPLoginActivity otpActivity;

    public OtpResendClickListener(OTPLoginActivity otpActivity) {
        this.otpActivity = otpActivity;
    }
    @Override
    public final void onClick(View view) {
        ProgressDialog progressDialog = AppUtils.createProgressDialog(this.otpActivity, "Processing...",
                "Please wait while otp is resending.");
        progressDialog.show();
        StringEncryptor stringEncryptor = new StringEncryptor(ApiEndpoints.clientKey);
        HashMap<String, String> params = new HashMap<>();
        // The mobile number is sent as stored on the activity, while the fixed request type below
        // is encrypted with the client key.
        params.put("mobile", this.otpActivity.mobileNumber);
        String encryptedType = stringEncryptor.encrypt("NEW_DEVICE_OTP");
        params.put("type", encryptedType);
        ApiClient.postRequest(this.otpActivity, ApiEndpoints.resendDeviceOtpUrl, params);
        // Stores the callback in ApiClient's static responseHandler, together with the dialog it
        // must close.
        ApiClient.responseHandler = new OtpResendCallback(this.otpActivity, progressDialog);
    }
}
