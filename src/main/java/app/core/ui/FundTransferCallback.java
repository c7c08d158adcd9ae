/*
 * Processes the server reply to a fund transfer. The progress dialog is dismissed and progressView
 * made visible again, then the string status decides the outcome. On "1" the amount and remark
 * fields are cleared and a status dialog is shown; its OK button dismisses it, and
 * ReturnToMainDismissListener handles the dismissal. "200" and "300" open AppInProgressActivity
 * with type 0 or 1. Any other status is shown through FundTransferActivity.showMessage.
 */
package app.core.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.FundTransferActivity;

import org.json.JSONException;
import org.json.JSONObject;

import f.f.a.a.AppUtils;
import app.core.listener.ApiCallback;

public class FundTransferCallback implements ApiCallback {
    public final FundTransferActivity activity;
    public final ProgressDialog progressDialog;

    public FundTransferCallback(FundTransferActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            progressDialog.dismiss();
            activity.progressView.setVisibility(View.VISIBLE);
            String status = response.getString("status");
            String message = response.getString("message");
            if (status.equalsIgnoreCase("1")) {
                // The inputs are cleared only on success, so a rejected transfer keeps what the
                // user typed.
                activity.amountEditText.setText("");
                activity.remarkEditText.setText("");
                Dialog dialog = AppUtils.showTransactionStatusDialog(this.activity, message, 1);
                Button okButton = dialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new DialogDismissListener(dialog));
                // The dismiss listener is built from this callback rather than from the activity.
                dialog.setOnDismissListener(new ReturnToMainDismissListener(this));
                dialog.show();
            } else if (status.equalsIgnoreCase("200")) {
                Intent intent = new Intent(this.activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                this.activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                Intent intent = new Intent(this.activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                this.activity.startActivity(intent);
            } else {
                // The server's own message is shown for unrecognised statuses.
                FundTransferActivity.showMessage(this.activity, message, true);
            }
        } catch (JSONException e) {
            // Repeats the cleanup in case parsing failed, e.g. on a reply without "message", then
            // shows a generic retry message.
            progressDialog.dismiss();
            activity.progressView.setVisibility(View.VISIBLE);
            FundTransferActivity.showMessage(this.activity, "Something wend wrong! try again", true);
        }
    }


    @Override
    public void onError(String msg) {
        // The error text is not used, and the user sees the same generic message as for a
        // malformed reply.
        progressDialog.dismiss();
        activity.progressView.setVisibility(View.VISIBLE);
        FundTransferActivity.showMessage(this.activity, "Something wend wrong! try again", true);
    }
}
