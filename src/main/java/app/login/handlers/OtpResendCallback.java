/*
 * Handles the reply to the OTP resend request. It dismisses the progress dialog first, then shows
 * a status dialog for status 1 whose OK button only closes it, so the user stays on the OTP
 * screen; other statuses toast the server message.
 */
package app.login.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.login.OTPLoginActivity;

import f.f.a.a.AppUtils;
import app.core.listener.ApiCallback;

import org.json.JSONObject;

public class OtpResendCallback implements ApiCallback {
    public final ProgressDialog progressDialog;
    public final OTPLoginActivity otpActivity;

    public OtpResendCallback(OTPLoginActivity otpActivity, ProgressDialog progressDialog) {
        this.otpActivity = otpActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        progressDialog.dismiss();
        // The error text from ApiClient is appended after an "Exception :" label.
        AppUtils.showToastMessage(otpActivity, "Something went wrong, please try after sometime" + "\nException : " + errorMessage);
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        try {
            // A missing or non-numeric status or a missing message throws and is reported by the
            // catch as a toast.
            int status = response.getInt("status");
            String message = response.getString("message");
            if (status == 1) {
                Dialog dialog = AppUtils.showTransactionStatusDialog(otpActivity, message, 1);
                dialog.show();

                Button okButton = dialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new DialogDismissButtonListener(dialog));


            } else {
                AppUtils.showToastMessage(otpActivity, message);
            }
        } catch (Exception e) {
            AppUtils.showToastMessage(otpActivity, "Exception : " + e.getMessage());
        }
    }

}
