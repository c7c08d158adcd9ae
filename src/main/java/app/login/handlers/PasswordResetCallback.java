/*
 * Handles the reply to the store-password request of the forgot-password flow. Status "1" shows a
 * success dialog whose OK button and cancel both lead to LoginActivity in a cleared task; any
 * other status toasts the server message. Both this and onError close the progress dialog and
 * re-enable the reset form.
 */
package app.login.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.login.ForgetPasswordActivity;

import f.f.a.a.AppUtils;
import app.core.listener.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetCallback implements ApiCallback {
    public final ProgressDialog progressDialog;
    public final ForgetPasswordActivity forgetPasswordActivity;

    public PasswordResetCallback(ForgetPasswordActivity forgetPasswordActivity, ProgressDialog progressDialog) {
        this.forgetPasswordActivity = forgetPasswordActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        progressDialog.dismiss();
        // The error text from ApiClient is not shown; the toast is a fixed message.
        AppUtils.showToastMessage(forgetPasswordActivity, "Something went wrong\nplease try letter");
        forgetPasswordActivity.showResetLoading(false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Dismissed first inside the try, so it closes even when reading the fields below
            // throws.
            progressDialog.dismiss();
            String status = response.getString("status");
            String message = response.getString("message");
            // The status is read as a string and compared ignoring case, so both "1" and a numeric
            // 1 in the JSON match.
            if (status.equalsIgnoreCase("1")) {
                Dialog dialog = AppUtils.showTransactionStatusDialog(forgetPasswordActivity, message, 1);
                Button okButton = dialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new SuccessDialogOkListener(this, dialog));
                // Listeners are attached before show, so they are in place for the first click or
                // cancel.
                dialog.setOnCancelListener(new DialogCancelListener(this));
                dialog.show();
            } else {
                AppUtils.showToastMessage(forgetPasswordActivity, message);
            }
        } catch (JSONException e) {
            e.getStackTrace();
            AppUtils.showToastMessage(forgetPasswordActivity, "Something went wrong\nplease try letter");
            forgetPasswordActivity.errorHintView.setVisibility(View.VISIBLE);
        }
        // The reset form is enabled again after every outcome here. onError does the same on the error
        // path.
        forgetPasswordActivity.showResetLoading(false);
    }
}
