/*
 * Runs after the phone-permission check on the OTP screen. It joins the six digit boxes into one
 * OTP, stores it on the activity, and posts it encrypted with the mobile number and device details
 * to the new-device verification endpoint; the reply goes to OtpRegisterCallback with the progress
 * dialog. An empty OTP shows a toast and sends nothing, and a denied permission does nothing.
 */
package app.login.handlers;

import android.app.ProgressDialog;
import android.os.Build;

import com.peltevel.in.activity.login.OTPLoginActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.StringEncryptor;

import f.f.a.a.AppUtils;
import app.core.callback.PhonePermissionCallback;

import java.util.HashMap;

public final class OtpSubmitAction implements PhonePermissionCallback {

    public final OTPLoginActivity otpActivity;

    @Override // app.core.callback.PhonePermissionCallback
    public final void onPermissionChecked(boolean granted) {
        if (granted) {
            String digit1 = this.otpActivity.digitOne.getText().toString();
            String digit2 = this.otpActivity.digitTwo.getText().toString();
            String digit3 = this.otpActivity.digitThree.getText().toString();
            String digit4 = this.otpActivity.digitFour.getText().toString();
            String digit5 = this.otpActivity.digitFive.getText().toString();
            String digit6 = this.otpActivity.digitSix.getText().toString();
            // Boxes are appended in order one to six with no separator.
            StringBuilder otpBuilder = new StringBuilder();
            otpBuilder.append(digit1);
            otpBuilder.append(digit2);
            otpBuilder.append(digit3);
            otpBuilder.append(digit4);
            otpBuilder.append(digit5);
            otpBuilder.append(digit6);
            boolean valid = false;
            // The result is empty only when all six boxes are empty; partly filled boxes such as
            // "1", "2", "", "4", "", "6" give "1246" and pass.
            if (!otpBuilder.toString().isEmpty()) {
                this.otpActivity.otp = otpBuilder.toString();
                valid = true;
            } else {
                AppUtils.showToastMessage(this.otpActivity, "Otp can't be empty!");
            }
            if (valid) {
                ProgressDialog progressDialog = AppUtils.createProgressDialog(this.otpActivity, "Processing...", "Please wait while device is registering.");
                progressDialog.show();
                StringEncryptor stringEncryptor = new StringEncryptor(ApiEndpoints.clientKey);
                HashMap<String, String> params = new HashMap<>();
                // The mobile number is sent as stored while the OTP is encrypted with the client
                // key.
                params.put("mobile", this.otpActivity.mobileNumber);
                String encryptedOtp = stringEncryptor.encrypt(this.otpActivity.otp);
                params.put("otp", encryptedOtp);
                // A null Build.SERIAL is sent as "not available".
                String serial = Build.SERIAL;
                if (serial != null) {
                    params.put("hardwareSerialNumber", serial);
                } else {
                    params.put("hardwareSerialNumber", "not available");
                }
                params.put("deviceName", Build.BRAND);
                params.put("imei", AppUtils.getDeviceId(this.otpActivity));
                ApiClient.postRequest(this.otpActivity, ApiEndpoints.newDeviceVerificationUrl, params);
                // Stores the callback in ApiClient's static responseHandler, replacing any handler
                // set by an earlier request.
                ApiClient.responseHandler = new OtpRegisterCallback(this.otpActivity, progressDialog);
            }
        }
    }

    public OtpSubmitAction(OTPLoginActivity otpActivity) {
        this.otpActivity = otpActivity;
    }
}
