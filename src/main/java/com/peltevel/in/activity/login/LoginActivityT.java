/*
 * Logs an agent in from the data-binding screen. onCreate restores a remembered mobile number and
 * wires up the controls. login() checks the inputs, encrypts mobile and password with the client
 * key, and posts them with the phone's serial, brand and device id. The reply goes to
 * UserLoginCallback, which is given a password handler and a message handler that share one
 * progress dialog. The static getters let helper classes reach the binding and the saved login
 * preferences.
 */
package com.peltevel.in.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.peltevel.in.R;
import com.peltevel.in.activity.RetailerCreateActivity;

import java.util.HashMap;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.DialogFactory;
import app.core.net.StringEncryptor;
import app.databinding.LoginBaseBinding;
import app.login.handlers.LoginMessageHandler;
import app.login.handlers.LoginPasswordResponseHandler;
import app.login.handlers.LoginPasswordToggleListener;
import app.network.responses.dialog.UserLoginCallback;
import app.shared.text.input.TextHelper;
import f.f.a.a.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * The data-binding login screen: mobile and password go to the login endpoint as on the plain
 * login screen, and a retailer, distributor or master lands on HomeActivityT.
 */
public final class LoginActivityT extends AppCompatActivity {
    public LoginBaseBinding binding;
    public SessionManager userPref;
    public boolean passwordVisible = true;
    /**
     * Follows the checkbox; login() itself never reads it.
     */
    public boolean rememberLogin;
    public String password;
    public String mobileNumber;

    public static LoginBaseBinding getBinding(LoginActivityT activity) {
        // Throws if the binding is read before onCreate has set it.
        if (activity.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return activity.binding;
    }

    public static SessionManager getUserPref(LoginActivityT activity) {
        return activity.userPref;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_t);
        userPref = SessionManager.getInstance(this);
        // A remembered login restores only the mobile number; the password field is not filled.
        rememberLogin = userPref.isRemembered();
        if (rememberLogin) {
            binding.edMobileNumber.setText(userPref.getSavedMobile());
        }
        binding.cbSaveLogin.setChecked(rememberLogin);
        // Keeps rememberLogin in step with the checkbox whenever the user changes it.
        binding.cbSaveLogin.setOnCheckedChangeListener((button, checked) -> rememberLogin = checked);
        binding.btnShowHidePassword.setOnClickListener(new LoginPasswordToggleListener(this, binding.btnShowHidePassword));
        binding.btnForgetPassword.setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivityT.class)));
        binding.tvRegister.setOnClickListener(v -> startActivity(new Intent(this, RetailerCreateActivity.class)));
        binding.btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        mobileNumber = TextHelper.textOf(binding.edMobileNumber, "binding.edMobileNumber");
        password = TextHelper.textOf(binding.edPassword, "binding.edPassword");
        // Only the length is checked, so any 10 characters pass. The mobile check runs first, so
        // an empty form reports the mobile error.
        if (mobileNumber.length() != 10) {
            AppUtils.showToast(this, "Enter valid mobile number!");
            return;
        }
        if (password.isEmpty()) {
            AppUtils.showToast(this, "Password can't be empty");
            return;
        }
        Dialog dialog = DialogFactory.showProgressDialog(this, "Login...");
        // Hides any message from an earlier attempt before the new request goes out.
        AppUtils.hideView(binding.tvMessage);
        // One encryptor, built from the client key, encrypts both values.
        StringEncryptor encryptor = new StringEncryptor(ApiEndpoints.clientKey);
        HashMap<String, String> params = new HashMap<>();
        params.put("case", "FIRST");
        params.put(ApiEndpoints.PASSWORD_KEY, encryptor.encrypt(password));
        params.put("mobileNumber", encryptor.encrypt(mobileNumber));
        // When Build.SERIAL is null, the text "not available" is sent instead.
        params.put("hardwareSerialNumber", Build.SERIAL != null ? Build.SERIAL : "not available");
        params.put("deviceName", Build.BRAND);
        params.put("imei", AppUtils.getDeviceId(this));
        ApiClient.postRequest(this, ApiEndpoints.agentLoginUrl, params);
        // The response handler is set right after the post, and both handlers are given the same
        // progress dialog.
        ApiClient.responseHandler = new UserLoginCallback(this, new LoginPasswordResponseHandler(this, dialog),
                new LoginMessageHandler(this, dialog));
    }
}
