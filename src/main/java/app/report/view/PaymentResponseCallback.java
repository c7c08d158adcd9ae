/*
 * Handles the server's answer to an agent request submission. Both paths dismiss the progress
 * dialog first. A successful reply is read for status and message: 1 or 2 closes the adapter's
 * approve dialog and shows a status dialog, 200 and 300 open AppInProgressActivity, and any other
 * status only shows the message as a toast.
 */
package app.report.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseCallback implements ApiCallback {

    public final AgentRequestAdapter adapter;
    public final ProgressDialog progressDialog;

    @Override
    public void onError(String message) {
        // On failure the user sees a generic retry toast and approveDialog is left open.
        progressDialog.dismiss();
        AppUtils.showToastMessage(adapter.context, "Something went wrong! try again");
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        Intent intent;
        try {
            // A missing or non-integer status, or a missing message, throws JSONException and ends
            // in the same generic toast as onError.
            int status = response.getInt("status");
            String message = response.getString("message");
            // Status 1 or 2 closes the adapter's approve dialog and shows a status dialog. Every
            // other status leaves approveDialog open.
            if (status == 1 || status == 2) {
                adapter.approveDialog.dismiss();
                Dialog statusDialog = AppUtils.showTransactionStatusDialog(adapter.context, message, status);
                ((Button) statusDialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogRecreateClick(this, status, statusDialog));
                statusDialog.show();
            } else if (status == 200) {
                intent = new Intent(adapter.context, AppInProgressActivity.class);
                intent.putExtra("message", message);
                // Type 0 here and type 1 for status 300 are how AppInProgressActivity is told
                // which of the two cases opened it.
                intent.putExtra("type", 0);
                adapter.context.startActivity(intent);
            } else if (status == 300) {
                intent = new Intent(adapter.context, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                adapter.context.startActivity(intent);
            } else {
                AppUtils.showToastMessage(adapter.context, message);
            }
        } catch (JSONException e) {
            AppUtils.showToastMessage(adapter.context, "Something went wrong! try again");
        }
    }

    public PaymentResponseCallback( AgentRequestAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }
}
