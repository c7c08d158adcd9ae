/*
 * Runs a two-step password reset screen: a mobile-number layout first, then a card with OTP and
 * new-password fields. Clicks go to listener objects that get this activity; those listeners read
 * and write its public fields and call the two loading methods. isMobileStep records which step is
 * showing, and back in the second step returns to the first instead of closing. Typing a tenth
 * character submits the number on its own. Each resume installs this screen's action as the shared
 * AppUtils permission callback.
 */
package com.peltevel.in.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.peltevel.in.R;

import app.login.handlers.BackPressListener;
import app.login.handlers.ForgetPasswordSubmitAction;
import app.main.core.ui.login.ResetClickListener;
import app.login.handlers.ForgetPasswordSubmitListener;

import f.f.a.a.AppUtils;

public class ForgetPasswordActivity extends AppCompatActivity {

    public static final int defaultCode = 0;
    public String currentStep = "SubmitNumber";
    public String confirmPasswordValue, passwordValue, otpValue;
    public EditText otpInput, passwordInput, confirmPasswordInput;
    public CardView passwordCard;
    public String resetToken;
    public EditText mobileInput;
    /**
     * True while the mobile layout is the visible step. onBackPressed uses it to choose between
     * leaving the screen and returning to that layout.
     */
    public boolean isMobileStep = true;
    public LinearLayout mobileLayout;
    public String mobileNumber;
    public ProgressBar progressBar;
    public Button submitButton;
    public Button resetButton;

    public TextView otpMessageView;
    public TextView errorHintView;

    @Override
    public void onBackPressed() {
        if (isMobileStep) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            // Going back to the first step swaps the two views and sets the flag again, so a
            // second back press leaves the screen.
            passwordCard.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);
            isMobileStep = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        ImageButton backButton = findViewById(R.id.imgBtn_back);
        mobileInput = findViewById(R.id.ed_number);
        submitButton = findViewById(R.id.btn_submitNumber);
        progressBar = findViewById(R.id.progress_submitNumber);
        mobileLayout = findViewById(R.id.ll_mobile);
        passwordCard = findViewById(R.id.cvPassword);
        otpMessageView = findViewById(R.id.tv_otpMessage);
        errorHintView = findViewById(R.id.tv_error_hint);
        otpInput = findViewById(R.id.ed_otp);
        passwordInput = findViewById(R.id.ed_password);
        confirmPasswordInput = findViewById(R.id.ed_conform_password);
        resetButton = findViewById(R.id.btn_resetPassword);

        backButton.setOnClickListener(new BackPressListener(this));
        submitButton.setOnClickListener(new ForgetPasswordSubmitListener(this));
        resetButton.setOnClickListener(new ResetClickListener(this));

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text becomes exactly ten characters, including after an edit
                // back to ten, so the same number can be submitted more than once.
                if (s.toString().length() == 10) {
                    AppUtils.toggleKeyboard(ForgetPasswordActivity.this);
                    submitButton.callOnClick();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // permissionCallback is a static field, so the most recently resumed screen owns it.
        // Setting it in onResume takes it back after another screen replaced it.
        AppUtils.permissionCallback = new ForgetPasswordSubmitAction(this);
    }

    /**
     * Loading dims and disables the number field and swaps the submit button for the progress bar.
     * The error hint is hidden when loading starts but is not shown again when loading ends.
     */
    public final void showMobileLoading(boolean isLoading) {
        this.mobileInput.setAlpha(isLoading ? 0.4f : 1.0f);
        this.mobileInput.setEnabled(!isLoading);
        this.submitButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        this.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            this.errorHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showMobileLoading, this toggles no progress bar, and it makes the error hint visible
     * whenever loading ends.
     */
    public final void showResetLoading(boolean isLoading) {
        this.otpInput.setAlpha(isLoading ? 0.4f : 1.0f);
        this.otpInput.setEnabled(!isLoading);

        this.confirmPasswordInput.setAlpha(isLoading ? 0.4f : 1.0f);
        this.confirmPasswordInput.setEnabled(!isLoading);

        this.passwordInput.setAlpha(isLoading ? 0.4f : 1.0f);
        this.passwordInput.setEnabled(!isLoading);

        this.resetButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        this.errorHintView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }
}
