/*
 * Processes the JSON reply to a forgot-password request that asks for an OTP. After closing the
 * progress dialog it reads "message" and "status". Status 1 switches the screen from the
 * mobile-number step to the OTP and new-password step, any other status shows the server message
 * as an error, and a failed read shows a parsing error. Every view change goes through the
 * activity's binding, fetched again for each view.
 */
package app.login.handlers;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevel.in.activity.login.ForgotPasswordActivityT;

import f.f.a.a.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ForgotPasswordResponseHandler extends Lambda implements Function1 {
    
    @Override
    public Object invoke(Object o) {
        JSONObject  response = (JSONObject) o;
        Intrinsics.checkNotNullParameter(response, "it");
        this.dialog.dismiss();
        try {
            // Message is read before status, so a reply missing "message" fails even when its
            // status is 1 and lands in the catch.
            String message = response.getString("message");
            int status = response.getInt("status");
            // Any value other than 1 counts as failure, for example 0 or 2; the message then goes
            // to tvMessage, not tvOtpMessage.
            if (status != 1) {
                TextView tvMessage = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
                Intrinsics.checkNotNullExpressionValue(tvMessage, "binding.tvMessage");
                AppUtils.showView(tvMessage);
                TextView tvMessage2 = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
                Intrinsics.checkNotNullExpressionValue(tvMessage2, "binding.tvMessage");
                tvMessage2.setText(message);
            } else {
                TextView tvOtpMessage = ForgotPasswordActivityT.getBinding(this.activity).tvOtpMessage;
                Intrinsics.checkNotNullExpressionValue(tvOtpMessage, "binding.tvOtpMessage");
                AppUtils.showView(tvOtpMessage);
                TextView tvOtpMessage2 = ForgotPasswordActivityT.getBinding(this.activity).tvOtpMessage;
                Intrinsics.checkNotNullExpressionValue(tvOtpMessage2, "binding.tvOtpMessage");
                tvOtpMessage2.setText(message);
                // Hiding the mobile-number block, showing the OTP/password block and then
                // relabelling the button turns the same submit button into the reset step.
                LinearLayout llMobileNumber = ForgotPasswordActivityT.getBinding(this.activity).llMobileNumber;
                Intrinsics.checkNotNullExpressionValue(llMobileNumber, "binding.llMobileNumber");
                AppUtils.hideView(llMobileNumber);
                LinearLayout llOtpPassword = ForgotPasswordActivityT.getBinding(this.activity).llOtpPassword;
                Intrinsics.checkNotNullExpressionValue(llOtpPassword, "binding.llOtpPassword");
                AppUtils.showView(llOtpPassword);
                Button btnSubmit = ForgotPasswordActivityT.getBinding(this.activity).btnSubmit;
                Intrinsics.checkNotNullExpressionValue(btnSubmit, "binding.btnSubmit");
                btnSubmit.setText("Reset Password");
            }
        } catch (Exception e) {
            // Catches any Exception, not only JSON errors, and prints its message after "Parsing
            // Exception" on a new line; the dialog was already dismissed before the try.
            TextView tvMessage3 = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
            Intrinsics.checkNotNullExpressionValue(tvMessage3, "binding.tvMessage");
            AppUtils.showView(tvMessage3);
            TextView tvMessage4 = ForgotPasswordActivityT.getBinding(this.activity).tvMessage;
            Intrinsics.checkNotNullExpressionValue(tvMessage4, "binding.tvMessage");
            tvMessage4.setText("Parsing Exception\n" + e.getMessage());   
        }
        return Unit.INSTANCE;
    }

    public ForgotPasswordResponseHandler(ForgotPasswordActivityT activity, Dialog dialog) {
        super(1);
        this.activity = activity;
        this.dialog = dialog;
    }

    public final ForgotPasswordActivityT activity;
    public final Dialog dialog;

}
