package app.network.responses.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.SessionManager;
import app.core.listener.ApiCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When status is 1, stores the login profile in SessionManager.preferences, then forwards the raw
 * response to successCallback.
 */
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
            // Listener errors arrive here with a prefix added for display.
            errorCallback.invoke("Api Exception\n" + message);
        }

        @Override
        public void onSuccess(JSONObject object) {
            try {
                // Any other status skips storage but still reaches successCallback, so callers
                // must check status themselves.
                if (object.getInt("status") == 1) {
                    SessionManager userPref = SessionManager.from(context);
                    int id = object.getInt("id");
                    // Each field is saved as soon as it is read. A missing key further down throws
                    // after earlier fields were stored, leaving a partial profile and calling
                    // errorCallback.
                    final SharedPreferences.Editor editor = SessionManager.preferences.edit();
                    editor.putInt("id", id);
                    editor.apply();

                    String token = object.getString("token");
                    final SharedPreferences.Editor editor2 = SessionManager.preferences.edit();
                    editor2.putString("token", token);
                    editor2.apply();

                    String name = object.getString("name");
                    final SharedPreferences.Editor editor3 = SessionManager.preferences.edit();
                    editor3.putString("name", name);
                    editor3.apply();

                    String mobile = object.getString("mobile");
                    final SharedPreferences.Editor editor4 = SessionManager.preferences.edit();
                    editor4.putString("mobile", mobile);
                    editor4.apply();

                    userPref.setWalletBalance(object.getString("user_balance"));
                    userPref.setAepsBalance(object.getString("aeps_balance"));

                    // otp_number is optional: optInt stores 0 when it is absent, while every other
                    // key here is required.
                    int otpNumber = object.optInt("otp_number");
                    final SharedPreferences.Editor editor5 = SessionManager.preferences.edit();
                    editor5.putInt("otp_number", otpNumber);
                    editor5.apply();

                    int rollId = object.getInt("role_id");
                    final SharedPreferences.Editor editor6 = SessionManager.preferences.edit();
                    // The "role_id" value is saved under the key "roll_id"; readers must use that
                    // spelling.
                    editor6.putInt("roll_id", rollId);
                    editor6.apply();

                    String email = object.getString("email");
                    final SharedPreferences.Editor editor7 = SessionManager.preferences.edit();
                    editor7.putString("email", email);
                    editor7.apply();

                    String profilePicture = object.getString("profile_picture");
                    final SharedPreferences.Editor editor7x = SessionManager.preferences.edit();
                    // Saved under "profile_pic", not under the response key.
                    editor7x.putString("profile_pic", profilePicture);
                    editor7x.apply();

                    String shopName = object.getString("shop_name");
                    final SharedPreferences.Editor editor8 = SessionManager.preferences.edit();
                    editor8.putString("shop_name", shopName);
                    editor8.apply();

                    String address = object.getString("address");
                    final SharedPreferences.Editor editor9 = SessionManager.preferences.edit();
                    editor9.putString("address", address);
                    editor9.apply();

                    String shopAddress = object.getString("shop_address");
                    final SharedPreferences.Editor editor10 = SessionManager.preferences.edit();
                    editor10.putString("shop_address", shopAddress);
                    editor10.apply();

                    String joiningDate = object.getString("joining_date");
                    final SharedPreferences.Editor editor11 = SessionManager.preferences.edit();
                    editor11.putString("joining_date", joiningDate);
                    editor11.apply();

                    String lastUpdate = object.getString("last_update");
                    final SharedPreferences.Editor editor12 = SessionManager.preferences.edit();
                    editor12.putString("last_update", lastUpdate);
                    editor12.apply();
                }

                successCallback.invoke(object);

            } catch (JSONException e) {
                // Only JSONException is caught; an exception thrown by successCallback propagates.
                errorCallback.invoke("Parsing Error\n" + e.getMessage());
            }
        }
}
