/*
 * Covers the password-reset screen: a ten-digit number is typed, the backend issues an OTP, and
 * the reset form takes the OTP, a new password and its confirmation. askForOtp opens the screen,
 * waits for the OTP card to replace the number row, and reads the code from the backend's
 * password_reset_ record, so the tests need not know how it was made. askForOtp and reset share
 * the screen field, so reset must run after askForOtp.
 */
package com.peltevel.in.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.login.ForgetPasswordActivity;
import com.peltevel.in.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ForgotPasswordTest extends AppTestBase {
    /**
     * Set by askForOtp or by the test itself; reset reads its fields from this instance.
     */
    private ForgetPasswordActivity screen;

    /** Typing the tenth digit submits the number; the OTP card follows. */
    private String askForOtp() {
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_number)).setText("9876543210");
        passPhonePermission();
        waitUntil("the OTP card", () -> screen.findViewById(R.id.cvPassword).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_mobile).getVisibility());
        // The first key with the reset prefix is taken; each test here requests only one reset.
        for (String key : server.data.keySet()) {
            if (key.startsWith("password_reset_")) {
                return (String) ((Map<?, ?>) server.data.get(key)).get("otp");
            }
        }
        // Reached only when the backend holds no reset record after the card appeared.
        throw new AssertionError("no OTP issued");
    }

    private void reset(String otp, String password, String confirmation) {
        ((EditText) screen.findViewById(R.id.ed_otp)).setText(otp);
        ((EditText) screen.findViewById(R.id.ed_password)).setText(password);
        ((EditText) screen.findViewById(R.id.ed_conform_password)).setText(confirmation);
        screen.findViewById(R.id.btn_resetPassword).performClick();
    }

    @Test
    public void otpAndNewPasswordResetItAndLeadBackToLogin() {
        // An earlier login is still stored, as after any login and a restart.
        loginAs(1);
        reset(askForOtp(), "newpass77", "newpass77");
        passPhonePermission();
        Dialog dialog = statusDialog();
        assertEquals("Password changed successfully", ((TextView) dialog.findViewById(R.id.tv_heading)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Logging in with the new password must reach the main screen, which proves the backend
        // stored it.
        logIn(follow(LoginActivity.class), "9876543210", "newpass77");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mismatchedConfirmationIsRefusedBeforeSending() {
        reset(askForOtp(), "newpass77", "other");
        assertEquals("Password and confirm password don't match", ShadowToast.getTextOfLatestToast());
        // The seeded password is unchanged, so the mismatch was caught on the screen and no reset
        // reached the backend.
        assertEquals("secret123", server.find("users", "id", 1).get("password"));
    }

    @Test
    public void unknownNumberShowsTheHint() {
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_number)).setText("9000000000");
        passPhonePermission();
        // A number the backend does not know shows the error hint instead of the OTP card.
        waitUntil("the hint", () -> screen.findViewById(R.id.tv_error_hint).getVisibility() == View.VISIBLE);
    }
}
