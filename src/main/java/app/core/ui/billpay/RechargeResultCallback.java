/*
 * Handles the reply to a payment posted by RechargeConfirmListener. Statuses 1, 2 and 3 show a
 * transaction status dialog whose OK button or cancel leads to MainActivity, and they record the
 * recharge in the activity's database as an update or an insert, as operation chooses. Statuses
 * 200 and 300 open AppInProgressActivity. Any other status shows the status dialog as status 2
 * with an OK button that only closes it. A failed request and a malformed reply show
 * showVolleyErrorDialog with codes 0 and 1.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.recharge_and_billpayment.CommonRechargeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

public class RechargeResultCallback implements ApiCallback {

    public final CommonRechargeActivity activity;
    /**
     * Matched ignoring case against "update" and "insert"; any other value records nothing.
     */
    public final String operation;
    public final ProgressDialog progressDialog;

    public RechargeResultCallback(
            CommonRechargeActivity activity, String operation, ProgressDialog progressDialog) {
        this.activity = activity;
        this.operation = operation;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        progressDialog.dismiss();
        // Code 0 here and code 1 in the parse-error path tell the two failures apart.
        AppUtils.showVolleyErrorDialog(activity, 0);
    }

    @Override
    public void onSuccess(JSONObject responseObject) {
        try {
            // Status is read as an int, unlike BillFetchCallback, which compares it as text.
            int status = responseObject.getInt("status");
            // message is read before status is checked, so a reply with no message goes to the
            // parse-error dialog whatever its status.
            String message = responseObject.getString("message");
            if (status == 1 || status == 2 || status == 3) {
                Dialog statusDialog = AppUtils.showTransactionStatusDialog(activity, message, status);
                statusDialog.show();
                Button okBtn = statusDialog.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(new RechargeOkListener(this, statusDialog));
                // Passing this lets both listeners reach the activity through the callback.
                statusDialog.setOnCancelListener(new RechargeCancelListener(this));

                // The database write runs for statuses 1, 2 and 3 alike. An update is keyed by
                // mobileNumber and stores the time from getDateTwoMinutesLater, turned into a
                // string, together with the amount.
                if (operation.equalsIgnoreCase("update")) {
                    boolean isUpdated = activity.databaseHelper
                            .updateRecharge(
                                    activity.mobileNumber,
                                    "" + AppUtils.getDateTwoMinutesLater(),
                                    activity.rechargeAmount);
                    // A failed write only adds a toast; the status dialog and its listeners stay
                    // as set above.
                    if (!isUpdated) {
                        AppUtils.showToastMessage(
                                activity,
                                "failed to insert record into database, but"
                                        + "\nyou don't have to be worry!\nplease once contact to developer"
                                        + " thankyou");
                    }

                } else if (operation.equalsIgnoreCase("insert")) {
                    // An insert also stores the provider name and the fixed type "mobile".
                    boolean isUpdated =
                            activity.databaseHelper
                                    .insertRecharge(
                                            activity.mobileNumber,
                                            activity.provider.name,
                                            "mobile",
                                            "" + AppUtils.getDateTwoMinutesLater(),
                                            activity.rechargeAmount);
                    if (!isUpdated) {
                        AppUtils.showToastMessage(
                                activity,
                                "failed to insert record into database, but"
                                        + "\nyou don't have to be worry!\nplease once contact to developer"
                                        + " thankyou");
                    }
                }
            } else if (status == 200) {
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status == 300) {
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            } else {
                // Unknown statuses reuse the dialog as status 2, but with no redirect, no cancel
                // listener and no database write.
                Dialog statusDialog = AppUtils.showTransactionStatusDialog(activity, message, 2);
                statusDialog.show();
                Button okBtn = statusDialog.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(new RechargeDialogDismissListener(statusDialog));
            }
        } catch (JSONException e) {
            AppUtils.showVolleyErrorDialog(activity, 1);
        }
        // Runs after every branch, including the catch, so the progress dialog is closed once the
        // reply is handled.
        progressDialog.dismiss();
    }
}
