/*
 * Every session value lives in one private SharedPreferences file. One SessionManager is created
 * lazily and shared through static fields, so every screen reads and writes the same store. Many
 * getters are second names for the same key, and clearPassword, clearSavedLogin and
 * clearCredentials each drop a different pair of login keys. Writes use apply, so a new value is
 * readable at once while the disk write finishes later.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.core.model.MatmCredentials;

/**
 * The logged-in user's session, kept in one SharedPreferences file under the keys the screens
 * write and read directly ("id", "token", "roll_id", "apes_balance", ...).
 */
public class SessionManager {
    public static SharedPreferences preferences;
    /**
     * prefs is assigned the same object as preferences, so either name reaches the same store.
     */
    public static SharedPreferences prefs;
    public static SessionManager instance;

    /**
     * Uses the application context, so an Activity passed in is not kept alive. A new instance is
     * made again if preferences has been set to null.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null || preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
            prefs = preferences;
            instance = new SessionManager();
        }
        return instance;
    }

    public static SessionManager from(Context context) {
        return getInstance(context);
    }

    public int getUserId() {
        // 0 when no user id has been stored, for example after clearLoginData.
        return preferences.getInt("id", 0);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public int getUserType() {
        return preferences.getInt("roll_id", 0);
    }

    public int getRole() {
        return getUserType();
    }

    public String getBalance() {
        // Reads "user_balance" and gives "0.00" until a balance has been set; setWalletBalance and
        // setUserBalance both write this key.
        return preferences.getString("user_balance", "0.00");
    }

    public String getWalletBalance() {
        return getBalance();
    }

    public void setWalletBalance(String balance) {
        preferences.edit().putString("user_balance", balance).apply();
    }

    public void setUserBalance(String balance) {
        setWalletBalance(balance);
    }

    public void setAepsBalance(String balance) {
        // Written under the "apes_balance" key as spelled; no getter here reads it.
        preferences.edit().putString("apes_balance", balance).apply();
    }

    public String getAgentName() {
        return preferences.getString("name", "");
    }

    public String getMobile() {
        return preferences.getString("mobile", "");
    }

    public String getUserName() {
        return getAgentName();
    }

    public String getMobileNumber() {
        return getMobile();
    }

    public String getUsername() {
        return getAgentName();
    }

    public String getName() {
        return getAgentName();
    }

    public String getSavedMobile() {
        return getMobile();
    }

    public boolean isRemembered() {
        return preferences.getBoolean("remember_me", false);
    }

    public void setRememberMe(boolean remember) {
        preferences.edit().putBoolean("remember_me", remember).apply();
    }

    public void clearPassword() {
        preferences.edit().remove("login_password").apply();
    }

    public void clearSavedLogin() {
        preferences.edit().remove("login_password").remove("remember_me").apply();
    }

    public void clearCredentials() {
        preferences.edit().remove("remember_me").apply();
    }

    /** Logout: drops everything but the remembered login and the start counter. */
    public void clearUserData() {
        // Removals are staged on one editor and only take effect at apply, so the loop over the
        // stored keys and the isRemembered checks still see the old values.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            // For example, with remember_me true and keys id, token, mobile, remember_me, only id
            // and token go; with remember_me false, mobile goes too.
            if (!key.equals("remember_me") && !key.equals("login_password") && !key.equals("app_start_count")
                    && !(key.equals("mobile") && isRemembered())) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The mATM credentials stored as JSON under "matm_details"; empty ones before the first transaction. */
    public MatmCredentials getSessionData() {
        String json = preferences.getString("matm_details", null);
        // A new Gson parses the stored JSON into MatmCredentials by field name on each call.
        return json == null ? new MatmCredentials("", "", "", "") : new Gson().fromJson(json, MatmCredentials.class);
    }

    /** Logout: forgets the login itself, so the next start asks for it again. */
    public void clearLoginData() {
        // Only the three login keys go; name, mobile, balances and remember_me stay.
        preferences.edit().remove("id").remove("token").remove("roll_id").apply();
    }
}
