/*
 * Handles the server reply to a bill lookup for BillPaymentActivity. A status of "1" copies the
 * bill details into the activity's fields, "200" and "300" open AppInProgressActivity with type 0
 * or 1, and other statuses show a toast. The success path and the error path both end the same
 * way: the view-bill button is shown again, its inline progress view is hidden and the progress
 * dialog is dismissed. That dialog was opened by BillFetchClickListener before it sent the
 * request.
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
import f.f.a.a.AppUtils;

public class BillFetchCallback implements ApiCallback {

    public final BillPaymentActivity activity;
    /**
     * This is the dialog the caller shows while the request runs, and this callback is responsible
     * for dismissing it.
     */
    public final ProgressDialog progressDialog;

    public BillFetchCallback(BillPaymentActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String errorMessage) {
        // Restores the same UI state as the end of onSuccess so the lookup can be tried again;
        // errorMessage itself is not shown.
        activity.viewBillButton.setVisibility(View.VISIBLE);
        activity.viewBillProgress.setVisibility(View.GONE);
        progressDialog.dismiss();
        AppUtils.showToastMessage(activity, "Unable to fetch bill\ntry it manually");
    }

    @Override
    public void onSuccess(JSONObject responseObject) {
        try {
            String status = responseObject.getString("status");
            String message = responseObject.getString("message");
            // Status is compared as text, so any branch below needs the exact digits, e.g. "1" but
            // not "01".
            if (status.equalsIgnoreCase("1")) {
                // All five content keys are read before any view is touched, so a missing key
                // throws before the UI changes and no partial bill is shown.
                JSONObject jsonObject = responseObject.getJSONObject("content");
                String amountDue = jsonObject.getString("dueAmount");
                String dateDue = jsonObject.getString("dueDate");
                String name = jsonObject.getString("customerName");
                String billNumber = jsonObject.getString("billNumber");
                String billDate = jsonObject.getString("billDate");

                activity.detailsLayout.setVisibility(View.VISIBLE);
                activity.billNumberText.setText(billNumber);
                activity.billDateText.setText(billDate);
                activity.billerNameEdit.setText(name);
                activity.dueDateText.setText(dateDue);
                activity.amountEdit.setText(amountDue);
                // Disables the due date field, so the fetched value stays as the text
                // BillPaymentSubmitListener later reads into billDueDate.
                activity.dueDateText.setEnabled(false);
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
            } else if (status.equalsIgnoreCase("0")) {
                AppUtils.showToastMessage(activity, message);
            } else if (status.equalsIgnoreCase("523")) {
                // "523" shows the server message together with the code; any other status replaces
                // the server message with a generic manual-entry hint.
                AppUtils.showToastMessage(activity, "status code : " + status + "\n" + message);
            } else {
                AppUtils.showToastMessage(activity, "status code : " + status + "\nUnable to fetch bill, try it manually");
            }
        } catch (JSONException e) {
            // A malformed reply shows two toasts: first the parser's message, then the same
            // manual-entry hint that onError uses.
            AppUtils.showToastMessage(activity, "exception : " + e.getMessage());
            AppUtils.showToastMessage(activity, "Unable to fetch bill\ntry it manually");
        }

        // Runs after every branch, including the catch and the branches that start another
        // activity.
        activity.viewBillButton.setVisibility(View.VISIBLE);
        activity.viewBillProgress.setVisibility(View.GONE);
        progressDialog.dismiss();
    }
}
