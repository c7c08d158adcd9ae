/*
 * Runs after the phone-permission check on the login screen. It saves the entered mobile and
 * password on the activity, validates them, and, when the device is online, encrypts both with the
 * client key, locks the form and posts a "FIRST" login request with device details. The reply goes
 * to LoginResponseCallback with the progress dialog and the encrypted mobile. A denied permission
 * does nothing.
 */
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

public final class LoginSubmitAction implements PhonePermissionCallback {
    public final LoginActivity loginActivity;

    public LoginSubmitAction(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
    @Override
    public final void onPermissionChecked(boolean granted) {
        String errorMessage = null;
        if (granted) {
            LoginActivity loginActivity = this.loginActivity;
            // Saved on the activity before validation, so they are kept even when the checks below
            // fail.
            loginActivity.savedMobile = loginActivity.mobileInput.getText().toString();
            loginActivity.savedPassword = loginActivity.passwordInput.getText().toString();
            boolean valid = false;
            String mobile = this.loginActivity.savedMobile;
            // Checks run in order and only the first failure is reported, e.g. "" gives the
            // empty-number message, "98765" gives the 10-digit message, and a 10-digit number with
            // an empty password gives the password message.
            if (!mobile.isEmpty()) {
                // Only the length is measured, so any 10 or more characters pass this check.
                if (mobile.length() < 10) {
                    errorMessage = "Mobile Number can't be less than 10 digit";
                } else {
                    String password = this.loginActivity.savedPassword;
                    if (password.isEmpty()) {
                        errorMessage = "Password can't be empty";
                    } else {
                        valid = true;
                    }
                }
            } else {
                errorMessage = "Mobile Number can't be empty";
            }
            // errorMessage is null only when valid is true, so the toast never receives null.
            if (!valid) {
                AppUtils.showToastMessage(this.loginActivity, errorMessage);
            }
            if (valid) {
                // Connectivity is checked here, once the permission step is over.
                if (AppUtils.isNetworkConnected(this.loginActivity)) {
                    // One encryptor built from ApiEndpoints.clientKey encrypts both the password
                    // and the mobile number.
                    StringEncryptor stringEncryptor = new StringEncryptor(ApiEndpoints.clientKey);
                    String encryptedPassword = stringEncryptor.encrypt(this.loginActivity.savedPassword);
                    String encryptedMobile = stringEncryptor.encrypt(this.loginActivity.savedMobile);
                    ProgressDialog progressDialog = AppUtils.createProgressDialog(this.loginActivity, "Login...", "Please wait, while it is login.");
                    progressDialog.show();
                    // The three inputs are then dimmed to half opacity and disabled, and nothing
                    // in this method re-enables them.
                    this.loginActivity.incorrectView.setVisibility(View.GONE);
                    View[] formViews = {this.loginActivity.mobileInput, this.loginActivity.passwordInput, this.loginActivity.forgetPasswordButton};
                    // The bound 3 matches the length of formViews; adding a view to the array
                    // needs this bound changed too.
                    for (int i = 0; i < 3; i++) {
                        View view = formViews[i];
                        view.setAlpha(0.5f);
                        view.setEnabled(false);
                        view.setClickable(false);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("case", "FIRST");
                    // The password goes under the key named by ApiEndpoints.PASSWORD_KEY.
                    params.put(ApiEndpoints.PASSWORD_KEY, encryptedPassword);
                    params.put("mobileNumber", encryptedMobile);
                    // As in the other handlers, a null Build.SERIAL is sent as "not available".
                    String serial = Build.SERIAL;
                    if (serial != null) {
                        params.put("hardwareSerialNumber", serial);
                    } else {
                        params.put("hardwareSerialNumber", "not available");
                    }
                    params.put("deviceName", Build.BRAND);
                    params.put("imei", AppUtils.getDeviceId(this.loginActivity));
                    ApiClient.postRequest(this.loginActivity, ApiEndpoints.agentLoginUrl, params);
                    // The callback receives the progress dialog and the encrypted mobile, not the
                    // plain one.
                    ApiClient.responseHandler = new LoginResponseCallback(this.loginActivity, progressDialog, encryptedMobile);
                } else {
                    AppUtils.showToastMessage(this.loginActivity, "No Internet Connection Available!");
                    // The form stays enabled on this path, since the dimming above runs only when
                    // connected.
                    return;
                }
            }
        }
    }

}
