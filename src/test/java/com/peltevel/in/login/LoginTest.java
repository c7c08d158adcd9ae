/*
 * Exercises the login screen against the test backend. submit builds a fresh screen and logs in
 * through the shared logIn helper, and incorrectText waits for the inline error line to appear. A
 * success is checked through the next started activity and the values SessionManager stores. A
 * failure is checked through the error line, a toast, or the lack of a token or a started
 * activity. The last test builds a second screen to read what remember-me saved.
 */
package com.peltevel.in.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.login.LoginActivity;
import com.peltevel.in.activity.login.OTPLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.core.SessionManager;

public class LoginTest extends AppTestBase {
    /**
     * Holds the screen built by the latest submit, so incorrectText and the assertions read the
     * same instance.
     */
    private LoginActivity login;

    private void submit(String mobile, String password) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, mobile, password);
    }


    private String incorrectText() {
        TextView incorrect = login.findViewById(R.id.tv_incorrect);
        // The error line stays hidden until the backend answers, so its text is read only once it
        // is visible.
        waitUntil("the login answer", () -> incorrect.getVisibility() == View.VISIBLE);
        return incorrect.getText().toString();
    }

    @Test
    public void retailerLoginStoresTheSessionAndOpensMain() {
        submit("9876543210", "secret123");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(app);
        Map<String, Object> user = server.find("users", "id", 1);
        assertEquals(1, session.getUserId());
        assertEquals(user.get("token"), session.getToken());
        // The stored session mirrors the backend's user 1: its token, user type 5 and both
        // balances, plus the two address fields kept in preferences.
        assertEquals(5, session.getUserType());
        assertEquals("5000.00", session.getBalance());
        assertEquals("1500.00", SessionManager.preferences.getString("apes_balance", ""));
        assertEquals(user.get("address"), SessionManager.preferences.getString("address", ""));
        assertEquals(user.get("shop_address"), SessionManager.preferences.getString("shop_address", ""));
        // After opening the main screen, the login screen finishes.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit("9876543210", "wrong");
        assertEquals("Invalid mobile number or password", incorrectText());
        // A refused login stores no user, so the session's user id reads 0.
        assertEquals(0, SessionManager.getInstance(app).getUserId());
    }

    @Test
    public void roleOutsideRetailAndDistributionIsTurnedAway() {
        submit("9876500003", "staff123");
        // A user whose role is neither retail nor distribution sees this resource string, and no
        // screen is started.
        assertEquals(login.getString(R.string.app_is_available_for), incorrectText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tooShortMobileIsRefusedOnTheScreen() {
        submit("98765", "secret123");
        assertEquals("Mobile Number can't be less than 10 digit", ShadowToast.getTextOfLatestToast());
        // Five digits are refused on the screen; the seeded user still has no token, so nothing
        // reached the backend.
        assertNull(server.find("users", "id", 1).get("token"));
    }

    @Test
    public void newDeviceGoesToOtpWithTheMobile() {
        submit("9876500004", "meena123");
        Intent otp = nextStarted();
        assertEquals(OTPLoginActivity.class.getName(), otp.getComponent().getClassName());
        // The extra is the encrypted number, so it is longer than the ten plain digits.
        assertTrue(otp.getStringExtra("mobile_number").length() > 10);
    }

    @Test
    public void rememberMeFillsTheMobileNextTimeAndTheEyeShowsThePassword() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_saveLogin)).setChecked(true);
        logIn(login, "9876543210", "secret123");
        nextStarted();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = again.findViewById(R.id.ed_password);
        assertEquals("9876543210", ((EditText) again.findViewById(R.id.ed_mobile)).getText().toString());
        // The password itself is never stored: it is typed again.
        assertNull(SessionManager.preferences.getString("login_password", null));
        assertEquals("", password.getText().toString());
        // The eye button switches the field to the visible-password input type; a second click
        // switches it back to the hidden type.
        again.findViewById(R.id.btn_showHidePassword).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        again.findViewById(R.id.btn_showHidePassword).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }
}
