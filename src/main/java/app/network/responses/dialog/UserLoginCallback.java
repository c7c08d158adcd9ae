/*
 * Handles a login response. When status is 1, it copies the user's id, token, profile, balances
 * and date fields from the JSON into the preferences that SessionManager exposes. It then passes
 * the whole response to successCallback, whatever the status. A request error and a missing or
 * mistyped field both go to errorCallback, each with a prefix naming the stage that failed.
 */
package app.network.responses.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.SessionManager;
import app.core.listener.ApiCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserLoginCallback implements ApiCallback {
        public final Context context;
        public final Function1 successCallback;
        public final Function1 errorCallback;

        public UserLoginCallback(Context context, Function1 successCallback, Function1 errorCallback) {
            this.context = context;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        public void onError(String message) {
            // The "Api Exception" prefix lets the caller tell a request failure from a body that
            // arrived but could not be read.
            errorCallback.invoke("Api Exception\n" + message);
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                // getInt accepts 1 or "1". Any other numeric status skips all storing but still
                // reaches successCallback, so the caller has to check status itself. A non-numeric
                // status fails as a parse error.
                if (response.getInt("status") == 1) {
                    // userPref is used only for the two balances. Every other field is written
                    // directly through SessionManager.preferences.
                    SessionManager userPref = SessionManager.from(context);
                    int id = response.getInt("id");
                    // Each field is committed with its own apply. If a later getString throws, the
                    // fields already applied stay stored and successCallback is skipped.
                    final SharedPreferences.Editor idEditor = SessionManager.preferences.edit();
                    idEditor.putInt("id", id);
                    idEditor.apply();

                    String token = response.getString("token");
                    final SharedPreferences.Editor tokenEditor = SessionManager.preferences.edit();
                    tokenEditor.putString("token", token);
                    tokenEditor.apply();

                    String name = response.getString("name");
                    final SharedPreferences.Editor nameEditor = SessionManager.preferences.edit();
                    nameEditor.putString("name", name);
                    nameEditor.apply();

                    String mobile = response.getString("mobile");
                    final SharedPreferences.Editor mobileEditor = SessionManager.preferences.edit();
                    mobileEditor.putString("mobile", mobile);
                    mobileEditor.apply();

                    // The balances go through SessionManager setters, so their preference keys are
                    // set there rather than in this method.
                    userPref.setWalletBalance(response.getString("user_balance"));
                    userPref.setAepsBalance(response.getString("aeps_balance"));

                    // optInt yields 0 when otp_number is absent or not numeric, so this is the
                    // only field that cannot fail the login.
                    int otpNumber = response.optInt("otp_number");
                    final SharedPreferences.Editor otpEditor = SessionManager.preferences.edit();
                    otpEditor.putInt("otp_number", otpNumber);
                    otpEditor.apply();

                    int roleId = response.getInt("role_id");
                    final SharedPreferences.Editor roleEditor = SessionManager.preferences.edit();
                    // The JSON role_id is stored under the key roll_id, and readers of this
                    // preference must use that key.
                    roleEditor.putInt("roll_id", roleId);
                    roleEditor.apply();

                    String email = response.getString("email");
                    final SharedPreferences.Editor emailEditor = SessionManager.preferences.edit();
                    emailEditor.putString("email", email);
                    emailEditor.apply();

                    String profilePicture = response.getString("profile_picture");
                    final SharedPreferences.Editor profilePicEditor = SessionManager.preferences.edit();
                    // The JSON profile_picture is stored under the shorter key profile_pic.
                    profilePicEditor.putString("profile_pic", profilePicture);
                    profilePicEditor.apply();

                    String shopName = response.getString("shop_name");
                    final SharedPreferences.Editor shopNameEditor = SessionManager.preferences.edit();
                    shopNameEditor.putString("shop_name", shopName);
                    shopNameEditor.apply();

                    String address = response.getString("address");
                    final SharedPreferences.Editor addressEditor = SessionManager.preferences.edit();
                    addressEditor.putString("address", address);
                    addressEditor.apply();

                    String shopAddress = response.getString("shop_address");
                    final SharedPreferences.Editor shopAddressEditor = SessionManager.preferences.edit();
                    shopAddressEditor.putString("shop_address", shopAddress);
                    shopAddressEditor.apply();

                    String joiningDate = response.getString("joining_date");
                    final SharedPreferences.Editor joiningDateEditor = SessionManager.preferences.edit();
                    joiningDateEditor.putString("joining_date", joiningDate);
                    joiningDateEditor.apply();

                    String lastUpdate = response.getString("last_update");
                    final SharedPreferences.Editor lastUpdateEditor = SessionManager.preferences.edit();
                    lastUpdateEditor.putString("last_update", lastUpdate);
                    lastUpdateEditor.apply();
                }

                // Runs for every status that parsed, including non-1 ones, and passes the response
                // unchanged.
                successCallback.invoke(response);

            } catch (JSONException e) {
                // A JSONException from any required field ends processing here with a "Parsing
                // Error" prefix.
                errorCallback.invoke("Parsing Error\n" + e.getMessage());
            }
        }
}
