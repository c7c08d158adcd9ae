package app.login.handlers;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;

import com.peltevel.in.activity.login.LoginActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.StringEncryptor;

import f.f.a.a.AppUtils;
import app.core.callback.PhonePermissionCallback;

import java.util.HashMap;

/**
 * Validates the login form after the connectivity check, then posts encrypted credentials to the
 * agent login endpoint.
 */
public final class LoginSubmitAction implements PhonePermissionCallback {
    public final LoginActivity loginActivity;

    public LoginSubmitAction(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
    @Override
    public final void onPermissionChecked(boolean z) {
        String str = null;
        if (z) {
            LoginActivity loginActivity = this.loginActivity;
            // Field values are stored on the activity even when validation then fails.
            loginActivity.savedMobile = loginActivity.mobileInput.getText().toString();
            LoginActivity loginActivity2 = this.loginActivity;
            loginActivity2.savedPassword = loginActivity2.passwordInput.getText().toString();
            boolean z2 = false;
            String str2 = this.loginActivity.savedMobile;
            // Checks run in order: empty mobile, fewer than 10 characters, empty password. The
            // first failure becomes the toast text. Length counts characters, not digits, so
            // "12345abcde" passes.
            if (!str2.isEmpty()) {
                String str3 = this.loginActivity.savedMobile;
                int length = str3.length();
                if (length < 10) {
                    str = "Mobile Number can't be less than 10 digit";
                } else {
                    String str4 = this.loginActivity.savedPassword;
                    if (str4.isEmpty()) {
                        str = "Password can't be empty";
                    } else {
                        z2 = true;
                    }
                }
            } else {
                str = "Mobile Number can't be empty";
            }
            // str is null only when z2 is true, so the toast never receives null.
            if (!z2) {
                AppUtils.showToastMessage(this.loginActivity, str);
            }
            if (z2) {
                // Connectivity is checked again here even though z was already true.
                if (AppUtils.isNetworkConnected(this.loginActivity)) {
                    // Password and mobile are both encrypted with the same client key before
                    // sending. The plain values stay only on the activity.
                    StringEncryptor stringEncryptor = new StringEncryptor(ApiEndpoints.clientKey);
                    String encrypt = stringEncryptor.encrypt(this.loginActivity.savedPassword);
                    String encrypt2 = stringEncryptor.encrypt(this.loginActivity.savedMobile);
                    ProgressDialog createProgressDialog = AppUtils.createProgressDialog(this.loginActivity, "Login...", "Please wait, while it is login.");
                    createProgressDialog.show();
                    // 8 is View.GONE. The three inputs are then dimmed to half opacity and
                    // disabled, and nothing in this method re-enables them.
                    this.loginActivity.incorrectView.setVisibility(8);
                    View[] viewArr = {this.loginActivity.mobileInput, this.loginActivity.passwordInput, this.loginActivity.forgetPasswordButton};
                    for (int i = 0; i < 3; i++) {
                        View view = viewArr[i];
                        view.setAlpha(0.5f);
                        view.setEnabled(false);
                        view.setClickable(false);
                    }
                    HashMap<String, String> mutableMapOf = new HashMap<>();
                    mutableMapOf.put("case", "FIRST");
                    // The password goes under the key named by ApiEndpoints.PASSWORD_KEY.
                    mutableMapOf.put(ApiEndpoints.PASSWORD_KEY, encrypt);
                    mutableMapOf.put("mobileNumber", encrypt2);
                    String serial = Build.SERIAL;
                    if (serial != null) {
                        mutableMapOf.put("hardwareSerialNumber", serial);
                    } else {
                        mutableMapOf.put("hardwareSerialNumber", "not available");
                    }
                    mutableMapOf.put("deviceName", Build.BRAND);
                    mutableMapOf.put("imei", AppUtils.getDeviceId(this.loginActivity));
                    ApiClient.postRequest(this.loginActivity, ApiEndpoints.agentLoginUrl, mutableMapOf);
                    // The encrypted mobile is passed on to LoginResponseCallback along with the
                    // progress dialog.
                    ApiClient.responseHandler = new LoginResponseCallback(this.loginActivity, createProgressDialog, encrypt2);
                } else {
                    AppUtils.showToastMessage(this.loginActivity, "No Internet Connection Available!");
                    return;
                }
            }
        }
    }

}
