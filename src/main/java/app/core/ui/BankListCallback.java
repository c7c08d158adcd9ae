/*
 * Handles the reply to the bank-list request for the fund request screen. The progress dialog is
 * dismissed first, then the string status picks one of four outcomes. Status "1" passes the
 * bankList object to FundRequestActivity.loadToAccounts. "200" and "300" open
 * AppInProgressActivity with the server message and type 0 or 1. Any other status, or a parse
 * error, puts the text into the activity's incorrectView.
 */
package app.core.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.FundRequestActivity;

import org.json.JSONObject;

import app.core.listener.ApiCallback;

public class BankListCallback implements ApiCallback {
    public final FundRequestActivity activity;
    public final ProgressDialog progressDialog;

    public BankListCallback(FundRequestActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed before parsing, so the dialog closes even when the reply turns out to be
        // malformed.
        progressDialog.dismiss();
        try {
            String status = response.getString("status");
            String message = response.getString("message");
            // Status is compared as a string ignoring case. A reply with status "1" but no
            // bankList object throws JSONException and ends in the catch below.
            if (status.equalsIgnoreCase("1")) {
                JSONObject bankList = response.getJSONObject("bankList");
                FundRequestActivity.loadToAccounts(this.activity, bankList);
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
                // Server rejections show the server's message inline rather than as a toast.
                this.activity.incorrectView.setText(message);
            }
        } catch (Exception e) {
            // Missing "status" or "message" keys land here, and the exception text is shown where
            // the server message would go.
            this.activity.incorrectView.setText(e.getMessage());
        }
    }


    @Override
    public void onError(String error) {
        // Network errors use the same incorrectView as rejected replies.
        activity.incorrectView.setText(error);
        progressDialog.dismiss();
    }
}
