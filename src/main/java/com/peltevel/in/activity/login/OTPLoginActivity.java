/*
 * Shows the six one-digit OTP boxes for the mobile number handed over by the login screen, and
 * wires submit and resend to their listeners. Those listeners read the public digit fields and
 * mobileNumber from this activity. Submitting goes through the phone-state permission step, and
 * its outcome reaches the static AppUtils.permissionCallback that is installed on every resume.
 */
package com.peltevel.in.activity.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.peltevel.in.R;

import app.login.handlers.OtpLoginSubmitListener;
import app.login.handlers.OtpResendClickListener;
import app.login.handlers.OtpSubmitAction;
import f.f.a.a.AppUtils;

/**
 * New-device verification: the six OTP boxes, submit (after the phone-state permission step) and
 * resend, for the mobile number the login screen passes as "mobile_number".
 */
public class OTPLoginActivity extends AppCompatActivity {
    public EditText digitOne, digitTwo, digitThree, digitFour, digitFive, digitSix;
    public String mobileNumber;
    public String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login);
        // Null when the starting intent has no "mobile_number" extra; nothing here checks it.
        mobileNumber = getIntent().getStringExtra("mobile_number");
        digitOne = findViewById(R.id.ed_digit1);
        digitTwo = findViewById(R.id.ed_digit2);
        digitThree = findViewById(R.id.ed_digit3);
        digitFour = findViewById(R.id.ed_digit4);
        digitFive = findViewById(R.id.ed_digit5);
        digitSix = findViewById(R.id.ed_digit6);
        Button submitButton = findViewById(R.id.btn_submitOtp);
        Button resendButton = findViewById(R.id.btn_resendOtp);
        submitButton.setOnClickListener(new OtpLoginSubmitListener(this));
        resendButton.setOnClickListener(new OtpResendClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is a single static slot shared with other screens, so it is set again on
        // each resume to take the slot back after another screen used it.
        AppUtils.permissionCallback = new OtpSubmitAction(this);
    }
}
