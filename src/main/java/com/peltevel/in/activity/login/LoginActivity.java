/*
 * Sets up the login screen. It restores a remembered mobile number from SessionManager, or wipes
 * saved login data when none is remembered. Button clicks, password visibility and the remember-me
 * box are handled by listener objects that receive this activity and work through its public
 * fields. On each resume, the login action is installed as the shared AppUtils permission
 * callback.
 */
package com.peltevel.in.activity.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltevel.in.R;

import app.core.SessionManager;
import app.login.handlers.ForgotPasswordNavListener;
import app.login.handlers.LoginClickListener;
import app.login.handlers.LoginSubmitAction;
import app.login.handlers.RememberMeListener;
import app.login.handlers.LoginPasswordVisibilityListener;

import f.f.a.a.AppUtils;

public class LoginActivity extends AppCompatActivity {

    public Button loginButton;
    public ImageButton showHidePasswordButton;
    public Button forgetPasswordButton;
    public EditText mobileInput;
    public EditText passwordInput;
    public boolean isPasswordHidden = true;
    public CheckBox saveLoginCheckBox;
    public TextView incorrectView;
    /**
     * Copied from the session at creation, so it starts equal to the stored remember flag.
     */
    public boolean rememberLogin = false;
    public SessionManager sessionManager;
    public String savedMobile, savedPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        saveLoginCheckBox = findViewById(R.id.cb_saveLogin);
        mobileInput = findViewById(R.id.ed_mobile);
        passwordInput = findViewById(R.id.ed_password);
        loginButton = findViewById(R.id.btn_login);
        forgetPasswordButton = findViewById(R.id.btn_forgetPassword);
        incorrectView = findViewById(R.id.tv_incorrect);
        showHidePasswordButton = findViewById(R.id.btn_showHidePassword);

        sessionManager = SessionManager.getInstance(this);
        this.rememberLogin = sessionManager.isRemembered();

        if (sessionManager.isRemembered()) {
            mobileInput.setText(sessionManager.getSavedMobile());
            // The password field always starts empty; only the mobile number is restored.
            passwordInput.setText("");
            saveLoginCheckBox.setChecked(true);
        } else {
            // When login is not remembered, the "mobile" key is removed straight from the shared
            // preferences before clearSavedLogin runs, and both fields and the box start cleared.
            SharedPreferences.Editor editor = SessionManager.preferences.edit();
            editor.remove("mobile");
            editor.apply();
            sessionManager.clearSavedLogin();
            mobileInput.setText("");
            passwordInput.setText("");
            saveLoginCheckBox.setChecked(false);
        }

        loginButton.setOnClickListener(new LoginClickListener(this));
        showHidePasswordButton.setOnClickListener(new LoginPasswordVisibilityListener(this));
        forgetPasswordButton.setOnClickListener(new ForgotPasswordNavListener(this));
        saveLoginCheckBox.setOnCheckedChangeListener(new RememberMeListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same static callback that ForgetPasswordActivity sets, so the login action
        // takes it back whenever this screen resumes.
        AppUtils.permissionCallback = new LoginSubmitAction(this);
    }
}
