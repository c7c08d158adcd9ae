/*
 * Receives the result of a login API call for LoginActivity. onSuccess closes the progress dialog
 * and then branches on status. On status 1 it copies the user profile, token and balances from the
 * reply into SessionManager storage, then either opens MainActivity or shows a role message.
 * Status 3 opens OTP login with the mobile number given at construction, and any other status
 * shows the server message. Both onSuccess and onError end by re-enabling the mobile, password and
 * forgot-password inputs.
 */
package app.login.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.login.LoginActivity;
import com.peltevel.in.activity.login.OTPLoginActivity;

import app.core.SessionManager;
import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseCallback implements ApiCallback {
    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        // Status is read before message, and both must be present; a missing key throws
        // JSONException straight to the catch, before any storage is written.
        try {
            int status = response.getInt("status");
            String message = response.getString("message");
            if (status == 1) {
                // role_id is read here for the role check below and read again as roleId for
                // storage; both hold the same value.
                int role_id = response.getInt("role_id");

                int id = response.getInt("id");
                // Each field is written with its own editor and apply. If a later getString fails
                // on a missing key, the fields already applied stay saved while the rest keep
                // their old values.
                SharedPreferences.Editor idEditor = SessionManager.preferences.edit();
                idEditor.putInt("id", id);
                idEditor.apply();

                String token = response.getString("token");
                SharedPreferences.Editor tokenEditor = SessionManager.preferences.edit();
                tokenEditor.putString("token", token);
                tokenEditor.apply();

                String name = response.getString("name");
                SharedPreferences.Editor nameEditor = SessionManager.preferences.edit();
                nameEditor.putString("name", name);
                nameEditor.apply();

                String mobile = response.getString("mobile");
                SharedPreferences.Editor mobileEditor = SessionManager.preferences.edit();
                mobileEditor.putString("mobile", mobile);
                mobileEditor.apply();

                loginActivity.sessionManager.setUserBalance(response.getString("user_balance"));
                loginActivity.sessionManager.setAepsBalance(response.getString("aeps_balance"));

                // optInt makes otp_number the one optional field: a missing or non-numeric value
                // stores 0 instead of aborting the login.
                int otpNumber = response.optInt("otp_number");
                SharedPreferences.Editor otpEditor = SessionManager.preferences.edit();
                otpEditor.putInt("otp_number", otpNumber);
                otpEditor.apply();

                int roleId = response.getInt("role_id");
                SharedPreferences.Editor roleEditor = SessionManager.preferences.edit();
                // The role is saved under the key "roll_id", so readers must use that spelling.
                roleEditor.putInt("roll_id", roleId);
                roleEditor.apply();

                String email = response.getString("email");
                SharedPreferences.Editor emailEditor = SessionManager.preferences.edit();
                emailEditor.putString("email", email);
                emailEditor.apply();

                String profilePicture = response.getString("profile_picture");
                SharedPreferences.Editor profilePicEditor = SessionManager.preferences.edit();
                // The profile_picture value is stored under the shorter key "profile_pic".
                profilePicEditor.putString("profile_pic", profilePicture);
                profilePicEditor.apply();

                String shopName = response.getString("shop_name");
                SharedPreferences.Editor shopNameEditor = SessionManager.preferences.edit();
                shopNameEditor.putString("shop_name", shopName);
                shopNameEditor.apply();

                String address = response.getString("address");
                SharedPreferences.Editor addressEditor = SessionManager.preferences.edit();
                addressEditor.putString("address", address);
                addressEditor.apply();

                String shopAddress = response.getString("shop_address");
                SharedPreferences.Editor shopAddressEditor = SessionManager.preferences.edit();
                shopAddressEditor.putString("shop_address", shopAddress);
                shopAddressEditor.apply();

                String joiningDate = response.getString("joining_date");
                SharedPreferences.Editor joiningDateEditor = SessionManager.preferences.edit();
                joiningDateEditor.putString("joining_date", joiningDate);
                joiningDateEditor.apply();

                String lastUpdate = response.getString("last_update");
                SharedPreferences.Editor lastUpdateEditor = SessionManager.preferences.edit();
                lastUpdateEditor.putString("last_update", lastUpdate);
                lastUpdateEditor.apply();

                // Remember-me keeps the mobile number only; the password is never stored.
                if (loginActivity.rememberLogin) {
                    loginActivity.sessionManager.clearPassword();
                    loginActivity.sessionManager.setRememberMe(true);
                } else {
                    loginActivity.sessionManager.clearPassword();
                    loginActivity.sessionManager.clearCredentials();
                    loginActivity.sessionManager.setRememberMe(false);
                }

                // Only roles 5, 4 and 10 may enter the app
                if (role_id == 5 || role_id == 4 || role_id == 10) {
                    Intent intent = new Intent(loginActivity, MainActivity.class);
                    loginActivity.startActivity(intent);
                    loginActivity.finish();
                } else {
                    // Status 1 with a disallowed role still stores the whole session above, but
                    // stays on the login screen with the role message shown and shaken.
                    loginActivity.incorrectView.setText(R.string.app_is_available_for);
                    loginActivity.incorrectView.setVisibility(View.VISIBLE);
                    AppUtils.shakeViews(loginActivity.incorrectView);
                }

            } else if (status == 3) {
                // Status 3 hands the mobile number captured when this callback was built to OTP
                // login and finishes the login screen, with no profile data saved.
                Intent intent = new Intent(loginActivity, OTPLoginActivity.class);
                intent.putExtra("mobile_number", mobileNumber);
                loginActivity.startActivity(intent);
                loginActivity.finish();

            } else {
                loginActivity.incorrectView.setText(message);
                loginActivity.incorrectView.setVisibility(View.VISIBLE);
                AppUtils.shakeViews(loginActivity.incorrectView);
            }

            // Runs for every status, including the MainActivity path after finish(), so the inputs
            // are never left disabled after a readable reply.
            AppUtils.enableViews(new View[]{loginActivity.mobileInput, loginActivity.passwordInput, loginActivity.forgetPasswordButton});

        } catch (JSONException e) {
            // Only JSONException is caught here; the error text is shown both in incorrectView and
            // as a toast prefixed "exception : ".
            AppUtils.enableViews(new View[]{loginActivity.mobileInput, loginActivity.passwordInput, loginActivity.forgetPasswordButton});
            loginActivity.incorrectView.setVisibility(View.VISIBLE);
            loginActivity.incorrectView.setText(e.getMessage());
            AppUtils.shakeViews(loginActivity.incorrectView);
            AppUtils.showToastMessage(loginActivity, "exception : " + e.getMessage());
        }

    }

    @Override
    public void onError(String errorMessage) {
        // onError receives a plain string instead of a reply; it closes the dialog, shows that
        // string and re-enables the same three inputs as onSuccess.
        progressDialog.dismiss();
        loginActivity.incorrectView.setVisibility(View.VISIBLE);
        loginActivity.incorrectView.setText(errorMessage);
        AppUtils.shakeViews(loginActivity.incorrectView);
        AppUtils.enableViews(new View[]{loginActivity.mobileInput, loginActivity.passwordInput, loginActivity.forgetPasswordButton});
    }

    /**
     * mobileNumber is kept only for the status 3 hand-off to OTP login.
     */
    public LoginResponseCallback(LoginActivity loginActivity, ProgressDialog progressDialog, String mobileNumber) {
        this.loginActivity = loginActivity;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
    }

    public final LoginActivity loginActivity;
    public final ProgressDialog progressDialog;
    public final String mobileNumber;

}
