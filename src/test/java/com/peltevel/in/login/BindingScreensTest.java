/*
 * Exercises the data-binding login and forgot-password screens through their bindings. The login
 * test finds LoginActivityT among the launcher activities and is refused once. It then logs in
 * user 2 with the save-login box checked and checks what the session stored. The reset test
 * requests an OTP, reads it from the fake server's data and sets a new password that a later login
 * accepts.
 */
package com.peltevel.in.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.HomeActivityT;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.RetailerCreateActivity;
import com.peltevel.in.activity.login.ForgotPasswordActivityT;
import com.peltevel.in.activity.login.LoginActivity;
import com.peltevel.in.activity.login.LoginActivityT;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import app.core.SessionManager;
import app.databinding.LoginBaseBinding;
import app.databinding.OtpBaseBinding;

/** The data-binding variants of the login and forgot-password screens. */
public class BindingScreensTest extends AppTestBase {

    @Test
    public void loginLeadsADistributorToHomeAndShowsRefusals() {
        // The screen is the app's second launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent entry = null;
        // Keeps the launcher entry whose class is LoginActivityT, and the assert below fails if
        // there is none.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(LoginActivityT.class.getName())) {
                entry = new Intent(launcher).setClassName(app, info.activityInfo.name);
            }
        }
        assertNotNull(entry);
        LoginActivityT screen = Robolectric.buildActivity(LoginActivityT.class, entry).setup().get();
        LoginBaseBinding binding = LoginActivityT.getBinding(screen);
        binding.edMobileNumber.setText("9876500001");
        binding.edPassword.setText("wrong");
        binding.btnLogin.performClick();
        waitUntil("the refusal", () -> binding.tvMessage.getVisibility() == View.VISIBLE);
        // A wrong password shows the refusal inline in tvMessage.
        assertEquals("Invalid mobile number or password", binding.tvMessage.getText().toString());

        Map<String, Object> user = server.find("users", "id", 2);
        // The shop address is added before the successful login, so the later check shows that the
        // login reply's address fields reach the preferences.
        user.put("shop_address", "Shop 2, Station Road, Pune");
        binding.edPassword.setText("dist1234");
        binding.cbSaveLogin.setChecked(true);
        binding.btnLogin.performClick();
        // User 2 is taken to HomeActivityT, not MainActivity.
        assertEquals(HomeActivityT.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, SessionManager.getInstance(app).getUserId());
        assertTrue(SessionManager.getInstance(app).isRemembered());
        // A remembered login keeps no password in the preferences.
        assertNull(SessionManager.preferences.getString("login_password", null));
        assertEquals(user.get("address"), SessionManager.preferences.getString("address", ""));
        assertEquals(user.get("shop_address"), SessionManager.preferences.getString("shop_address", ""));
        binding.tvRegister.performClick();
        assertEquals(RetailerCreateActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Also builds RetailerCreateActivity to check that it sets up without throwing.
        Robolectric.buildActivity(RetailerCreateActivity.class).setup();
    }

    @Test
    public void forgotPasswordSubmitThenResetPassword() {
        // An earlier login is still stored, as after any login and a restart.
        loginAs(1);
        ForgotPasswordActivityT screen = Robolectric.buildActivity(ForgotPasswordActivityT.class).setup().get();
        OtpBaseBinding binding = ForgotPasswordActivityT.getBinding(screen);
        assertEquals("Submit", binding.btnSubmit.getText().toString());
        binding.edMobileNumber.setText("9876543210");
        binding.btnSubmit.performClick();
        // The same button moves the flow on: once the OTP is sent it reads Reset Password, the
        // mobile row hides and the OTP and password row shows.
        waitUntil("the OTP step", () -> binding.btnSubmit.getText().toString().equals("Reset Password"));
        assertEquals(View.GONE, binding.llMobileNumber.getVisibility());
        assertEquals(View.VISIBLE, binding.llOtpPassword.getVisibility());

        String otp = null;
        // Reads the OTP from whichever password_reset_ entry the server created, and if there are
        // several, the last one iterated wins.
        for (String key : server.data.keySet()) {
            if (key.startsWith("password_reset_")) {
                otp = (String) ((Map<?, ?>) server.data.get(key)).get("otp");
            }
        }
        binding.edOtp.setText(otp);
        binding.edNewPassword.setText("fresh555");
        binding.edConfirmPassword.setText("fresh555");
        binding.btnSubmit.performClick();
        Dialog dialog = statusDialog();
        assertEquals("Password changed successfully", ((TextView) dialog.findViewById(R.id.tv_heading)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Logging in with the new password reaches MainActivity, so the reset changed what login
        // checks.
        logIn(follow(LoginActivity.class), "9876543210", "fresh555");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
