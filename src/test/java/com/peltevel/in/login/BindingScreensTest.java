package com.peltevel.in.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.HomeActivityT;
import com.peltevel.in.activity.RetailerCreateActivity;
import com.peltevel.in.activity.login.ForgotPasswordActivityT;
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
        LoginActivityT screen = Robolectric.buildActivity(LoginActivityT.class).setup().get();
        LoginBaseBinding binding = LoginActivityT.getBinding(screen);
        binding.edMobileNumber.setText("9876500001");
        binding.edPassword.setText("wrong");
        binding.btnLogin.performClick();
        waitUntil("the refusal", () -> binding.tvMessage.getVisibility() == View.VISIBLE);
        assertEquals("Invalid mobile number or password", binding.tvMessage.getText().toString());

        binding.edPassword.setText("dist1234");
        binding.btnLogin.performClick();
        assertEquals(HomeActivityT.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, SessionManager.getInstance(app).getUserId());
        binding.tvRegister.performClick();
        assertEquals(RetailerCreateActivity.class.getName(), nextStarted().getComponent().getClassName());
        Robolectric.buildActivity(RetailerCreateActivity.class).setup();
    }

    @Test
    public void forgotPasswordSubmitThenResetPassword() {
        ForgotPasswordActivityT screen = Robolectric.buildActivity(ForgotPasswordActivityT.class).setup().get();
        OtpBaseBinding binding = ForgotPasswordActivityT.getBinding(screen);
        assertEquals("Submit", binding.btnSubmit.getText().toString());
        binding.edMobileNumber.setText("9876543210");
        binding.btnSubmit.performClick();
        waitUntil("the OTP step", () -> binding.btnSubmit.getText().toString().equals("Reset Password"));
        assertEquals(View.GONE, binding.llFirst.getVisibility());
        assertEquals(View.VISIBLE, binding.llSecond.getVisibility());

        String otp = null;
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
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("fresh555", server.find("users", "id", 1).get("password"));
        assertEquals(com.peltevel.in.activity.login.LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
