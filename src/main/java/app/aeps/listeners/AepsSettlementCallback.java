/*
 * Handles the reply to a settlement bank request in AepsSettlementActivity. It closes both the
 * progress dialog and the activity's addBankDialog before parsing. On "status" "1" it reloads the
 * bank list and toasts the server message, "200" and "300" open AppInProgressActivity with "type"
 * 0 or 1, and other statuses only toast the message. Parse failures and transport errors toast the
 * generic something_went_wrong string.
 */
package app.aeps.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

public class AepsSettlementCallback implements ApiCallback {
    public final AepsSettlementActivity activity;
    public final ProgressDialog dialog;

    public AepsSettlementCallback(AepsSettlementActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            dialog.dismiss();
            // addBankDialog must be non-null whenever a success reply arrives, because it is
            // dismissed before the status is even read.
            activity.addBankDialog.dismiss();
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("1")) {
                activity.fetchBankList();
                AppUtils.showToastMessage(activity, message);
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
                AppUtils.showToastMessage(activity, message);
            }
        } catch (JSONException ex) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.something_went_wrong));
            // Dismissing again here has no effect when the dismiss at the top already ran, since
            // Dialog.dismiss does nothing on a dialog that is no longer showing.
            dialog.dismiss();
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.showToastMessage(activity, activity.getString(R.string.something_went_wrong));
        dialog.dismiss();
    }
}
