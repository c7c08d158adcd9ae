/*
 * Handles the reply to the new-device OTP verification. Status 1 shows a success dialog whose
 * closing, by OK or otherwise, sends the user to LoginActivity and finishes the OTP screen; any
 * other status shows the server message as a toast. The progress dialog is dismissed first on
 * every path.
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

public class OtpRegisterCallback implements ApiCallback {
    public final ProgressDialog progressDialog;
    public final OTPLoginActivity otpActivity;

    public OtpRegisterCallback(OTPLoginActivity otpActivity, ProgressDialog progressDialog) {
        this.otpActivity = otpActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        // An error only closes the progress dialog; no message is shown.
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        try {
            // getInt needs a number or numeric string; a missing or non-numeric status throws and
            // reaches the catch, which toasts the exception text.
            int status = response.getInt("status");
            String message = response.getString("message");
            if (status == 1) {

                Dialog dialog = AppUtils.showTransactionStatusDialog(otpActivity, message, 1);
                dialog.show();

                Button okButton = dialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new DialogDismissClickListener(dialog));

                dialog.setOnDismissListener(new DialogDismissListener(this));


            } else {
                AppUtils.showToastMessage(otpActivity, message);
            }
        } catch (Exception e) {
            AppUtils.showToastMessage(otpActivity, "Exception : " + e.getMessage());
        }
    }

}
