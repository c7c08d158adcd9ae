/*
 * Handles the server reply to the OTP request of the forgot-password flow. A status of "1" moves
 * the activity from the mobile step to the password step and keeps the token for the later reset
 * call; any other status, a missing field or a network error shows a message in the error hint
 * view. Every path turns off the mobile loading state.
 */
package app.login.handlers;

import android.view.View;

import com.peltevel.in.activity.login.ForgetPasswordActivity;

import app.core.listener.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordResponseCallback implements ApiCallback {
    public final ForgetPasswordActivity forgetPasswordActivity;

    public ForgetPasswordResponseCallback(ForgetPasswordActivity forgetPasswordActivity) {
        this.forgetPasswordActivity = forgetPasswordActivity;
    }

    @Override
    public void onError(String errorMessage) {
        forgetPasswordActivity.errorHintView.setVisibility(View.VISIBLE);
        forgetPasswordActivity.errorHintView.setText("Something went wrong\nplease try letter");
        forgetPasswordActivity.showMobileLoading(false);

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Both fields are read before the branch, so a reply missing either one throws
            // JSONException and lands in the catch, even with status "1".
            String status = response.getString("status");
            String message = response.getString("message");
            if (status.equalsIgnoreCase("1")) {
                // A missing "token" throws here, before any view changes, leaving the mobile step
                // on screen.
                forgetPasswordActivity.resetToken = response.getString("token");
                forgetPasswordActivity.otpMessageView.setText(message);
                forgetPasswordActivity.passwordCard.setVisibility(View.VISIBLE);
                forgetPasswordActivity.mobileLayout.setVisibility(View.GONE);
                // isMobileStep false marks the password step; the three inputs are then emptied so
                // no earlier entry carries over.
                forgetPasswordActivity.isMobileStep = false;
                forgetPasswordActivity.otpInput.setText("");
                forgetPasswordActivity.passwordInput.setText("");
                forgetPasswordActivity.confirmPasswordInput.setText("");

            } else {
                forgetPasswordActivity.errorHintView.setVisibility(View.VISIBLE);
                forgetPasswordActivity.errorHintView.setText(message);
            }

        } catch (JSONException e) {
            e.getStackTrace();
            forgetPasswordActivity.errorHintView.setVisibility(View.VISIBLE);
            forgetPasswordActivity.errorHintView.setText("Something went wrong\nplease try letter");
        }
        forgetPasswordActivity.showMobileLoading(false);
    }
}
