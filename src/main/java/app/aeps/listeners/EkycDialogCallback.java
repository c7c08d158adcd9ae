/*
 * Handles a server reply for EkycActivity where success is reported in a transaction status dialog
 * from AppUtils. The progress dialog is dismissed first. A "1" status shows the status dialog and
 * makes its OK button close it, "200" and "300" open AppInProgressActivity with "type" 0 or 1, and
 * other statuses show the server message. Any exception during handling leads to
 * AppUtils.showVolleyErrorDialog, while a transport error shows the incoming message unchanged.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.EkycActivity;

import org.json.JSONObject;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

public final class EkycDialogCallback implements ApiCallback {
    public final EkycActivity activity;
    public final ProgressDialog dialog;

    public EkycDialogCallback(EkycActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        dialog.dismiss();

        try {
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("1")) {
                Dialog successDialog = AppUtils.showTransactionStatusDialog(activity, message, 1);
                successDialog.show();

                // The button is looked up after show(); the dialog must contain btn_ok, or
                // setOnClickListener throws a NullPointerException that the catch below turns into
                // the error dialog.
                Button okButton = successDialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new DismissClickListener(successDialog));
            } else if (status.equalsIgnoreCase("200")) {
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            } else {
                EkycActivity.showMessage(activity, message);
            }

        } catch (Exception ex) {
            // The catch takes any Exception, not only JSONException, so runtime failures in the
            // branches above also end here; this second dismiss has no effect on a dialog already
            // closed.
            dialog.dismiss();
            AppUtils.showVolleyErrorDialog(activity, 1);
        }
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        EkycActivity.showMessage(activity, message);
    }
}
