/*
 * Applies the biller info reply to BillPaymentActivity. On status "1" it stores the minimum
 * ERO/biller number length and whether such a number is required, then shows and labels that
 * input. Statuses "200" and "300" open AppInProgressActivity with type 0 or 1; any other status,
 * and a malformed reply, changes nothing. The progress dialog is dismissed on every outcome.
 */
package app.core.ui.billpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;

public class BillerInfoCallback implements ApiCallback {

    public final BillPaymentActivity activity;
    public final ProgressDialog progressDialog;

    public BillerInfoCallback(BillPaymentActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        // Shows no message and leaves the activity's ERO settings as they were.
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject responseObject) {
        try {
            String status = responseObject.getString("status");
            if (status.equalsIgnoreCase("1")) {
                JSONObject jsonObject = responseObject.getJSONObject("data");
                // minLength is stored before the two flags are read. If a flag key is missing, the
                // JSONException keeps the new minimum while eroNumberRequired keeps its old value.
                activity.eroNumberMinLength = jsonObject.getInt("minLength");
                boolean isERONumber = jsonObject.getBoolean("eRoNumber");
                boolean isBillerNumber = jsonObject.getBoolean("billerNumber");
                // Either flag makes the field required; BillFetchClickListener and
                // BillPaymentSubmitListener read this flag and the minimum.
                activity.eroNumberRequired = isERONumber || isBillerNumber;
                // The layout is only ever made visible here, so a later reply with both flags
                // false leaves it showing.
                if (activity.eroNumberRequired) {
                    activity.eroBillerLayout.setVisibility(View.VISIBLE);
                }
                // When both flags are true, the ERO label and hint are used.
                if (isERONumber) {
                    activity.eroBillerNumberText.setText("ERO Number");
                    activity.eroBillerNumberEdit.setHint("Enter ERO Number");
                } else if (isBillerNumber) {
                    activity.eroBillerNumberText.setText("Biller Number");
                    activity.eroBillerNumberEdit.setHint("Enter Biller Number");
                }
            } else if (status.equalsIgnoreCase("200")) {
                String message = responseObject.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                String message = responseObject.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        } catch (JSONException ignored) {
        }
        // Reached after every branch, including a swallowed JSONException.
        progressDialog.dismiss();
    }
}
