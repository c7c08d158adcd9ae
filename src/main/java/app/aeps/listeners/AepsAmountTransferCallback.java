/*
 * Reacts to the reply of an amount transfer started from AepsAmountTransferActivity. A "status" of
 * "1" builds a transaction status dialog through AppUtils, wires its OK button and its dismiss
 * listener, then shows it. Statuses "200" and "300" open AppInProgressActivity with "type" 0 or 1.
 * Any other status, a parse failure or a transport error dismisses the progress dialog and shows a
 * toast.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

public class AepsAmountTransferCallback implements ApiCallback {
    public final AepsAmountTransferActivity activity;
    public final ProgressDialog dialog;

    public AepsAmountTransferCallback(AepsAmountTransferActivity activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("1")) {
                Dialog successDialog = AppUtils.showTransactionStatusDialog(activity, message, 1);
                // The returned Dialog must contain a view with id btn_ok; otherwise okButton is
                // null and setOnClickListener throws a NullPointerException, which the
                // JSONException catch below does not handle.
                Button okButton = successDialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new SimpleDialogDismissListener(successDialog));

                // The dismiss listener is given this callback, so it can reach activity and dialog
                // through the public fields once the success dialog closes.
                successDialog.setOnDismissListener(new MainActivityRedirectListener(this));
                successDialog.show();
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
                dialog.dismiss();
                AppUtils.showToastMessage(activity, message);
            }
        } catch (JSONException ex) {
            dialog.dismiss();
            // Unlike the generic-string fallbacks elsewhere, this toast shows the JSONException's
            // own text.
            AppUtils.showToastMessage(activity, ex.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        AppUtils.showToastMessage(activity, message);
    }
}
