/*
 * Drives the device-confirmation OTP screen through its views against the backend data in server.
 * otpScreen seeds a pending OTP record for the mobile number and opens the screen with that number
 * encrypted, as the login screen passes it. enter fills the six digit boxes and taps submit. The
 * tests then read the status dialog, the latest toast or the backend record to check acceptance,
 * refusal and resend.
 */
package com.peltevel.in.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.login.LoginActivity;
import com.peltevel.in.activity.login.OTPLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.core.net.ApiEndpoints;
import app.core.net.StringEncryptor;

public class DeviceOtpTest extends AppTestBase {
    private static final String MOBILE = "9876500004";

    /** The OTP screen as the login screen opens it for a device the user hasn't confirmed. */
    private OTPLoginActivity otpScreen() {
        // Submit and resend both act on this record, so it must exist before the activity starts;
        // its otp value is the code a correct entry must match.
        server.data.put("device_otp_" + MOBILE, backend.BackendServer.map("otp", "123456", "imei", "new device"));
        Intent intent = new Intent(app, OTPLoginActivity.class)
                .putExtra("mobile_number", new StringEncryptor(ApiEndpoints.clientKey).encrypt(MOBILE));
        return Robolectric.buildActivity(OTPLoginActivity.class, intent).setup().get();
    }

    private void enter(OTPLoginActivity otp, String digits) {
        EditText[] boxes = {otp.digitOne, otp.digitTwo, otp.digitThree, otp.digitFour, otp.digitFive, otp.digitSix};
        for (int i = 0; i < boxes.length; i++) {
            // Each box takes exactly one character, so digits needs at least six characters or
            // substring throws.
            boxes[i].setText(digits.substring(i, i + 1));
        }
        otp.findViewById(R.id.btn_submitOtp).performClick();
        passPhonePermission();
    }

    @Test
    public void rightOtpRegistersTheDeviceAndReturnsToLogin() {
        OTPLoginActivity otp = otpScreen();
        enter(otp, "123456");
        Dialog dialog = statusDialog();
        assertEquals("Device registered, please login again",
                ((TextView) dialog.findViewById(R.id.tv_heading)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming the device sends the user back to the login screen to sign in again.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> user = server.find("users", "mobile", MOBILE);
        // Once the device is confirmed, the user's record holds two device entries.
        assertEquals(2, ((java.util.List<?>) user.get("devices")).size());
    }

    @Test
    public void wrongOtpIsRefused() {
        enter(otpScreen(), "654321");
        waitUntil("the refusal", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resendAsksForANewOtp() {
        OTPLoginActivity otp = otpScreen();
        otp.findViewById(R.id.btn_resendOtp).performClick();
        assertEquals("OTP sent again", ((TextView) statusDialog().findViewById(R.id.tv_heading)).getText().toString());
        // Resend replaces the stored code, so the seeded value no longer matches.
        assertNotEquals("123456", ((Map<?, ?>) server.data.get("device_otp_" + MOBILE)).get("otp"));
    }
}
