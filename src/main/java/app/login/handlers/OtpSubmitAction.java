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

/**
 * Joins the six OTP boxes and sends the result, encrypted, for new-device verification.
 */
public final class OtpSubmitAction implements PhonePermissionCallback {

    public final OTPLoginActivity otpActivity;

    @Override // app.core.callback.PhonePermissionCallback
    public final void onPermissionChecked(boolean z) {
        if (z) {
            String obj = this.otpActivity.digitOne.getText().toString();
            String obj2 = this.otpActivity.digitTwo.getText().toString();
            String obj3 = this.otpActivity.digitThree.getText().toString();
            String obj4 = this.otpActivity.digitFour.getText().toString();
            String obj5 = this.otpActivity.digitFive.getText().toString();
            String obj6 = this.otpActivity.digitSix.getText().toString();
            StringBuilder sb = new StringBuilder();
            sb.append(obj);
            sb.append(obj2);
            sb.append(obj3);
            sb.append(obj4);
            sb.append(obj5);
            sb.append(obj6);
            boolean z2 = false;
            // Only the fully empty case is rejected. The boxes are joined without a length check,
            // so "12" from two filled boxes still goes out.
            if (!sb.toString().isEmpty()) {
                this.otpActivity.otp = sb.toString();
                z2 = true;
            } else {
                AppUtils.showToastMessage(this.otpActivity, "Otp can't be empty!");
            }
            if (z2) {
                ProgressDialog createProgressDialog = AppUtils.createProgressDialog(this.otpActivity, "Processing...", "Please wait while device is registering.");
                createProgressDialog.show();
                // Only the OTP is encrypted; the mobile number is sent as stored.
                StringEncryptor stringEncryptor = new StringEncryptor(ApiEndpoints.clientKey);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("mobile", this.otpActivity.mobileNumber);
                String encrypt = stringEncryptor.encrypt(this.otpActivity.otp);
                hashMap.put("otp", encrypt);
                // A null serial is replaced so the key is always present.
                String serial = Build.SERIAL;
                if (serial != null) {
                    hashMap.put("hardwareSerialNumber", serial);
                } else {
                    hashMap.put("hardwareSerialNumber", "not available");
                }
                hashMap.put("deviceName", Build.BRAND);
                hashMap.put("imei", AppUtils.getDeviceId(this.otpActivity));
                ApiClient.postRequest(this.otpActivity, ApiEndpoints.newDeviceVerificationUrl, hashMap);
                // OtpRegisterCallback closes the progress dialog and, on success, returns to
                // login.
                ApiClient.responseHandler = new OtpRegisterCallback(this.otpActivity, createProgressDialog);
            }
        }
    }

    public OtpSubmitAction(OTPLoginActivity otpActivity) {
        this.otpActivity = otpActivity;
    }
}
