/*
 * Validates the consumer number and the ERO/biller number before posting a bill lookup to
 * FETCH_BILL, then installs a BillFetchCallback to handle the reply. It hides the view-bill button
 * and shows a progress dialog that the callback later dismisses. If validation fails, it shows one
 * toast and sends nothing.
 */
package app.core.ui.billpay;

import android.app.ProgressDialog;
import android.view.View;

import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import java.util.HashMap;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class BillFetchClickListener implements View.OnClickListener {
    public final BillPaymentActivity activity;
    public BillFetchClickListener(BillPaymentActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        String message;
        // The consumer number is only checked for being empty, and it is stored in activity.number
        // before the second check, so it is kept even when that check fails.
        if (!activity.numberEdit.getText().toString().isEmpty()) {
            activity.number = activity.numberEdit.getText().toString();
            // The minimum comes from activity.eroNumberMinLength, which BillerInfoCallback sets.
            // For example, with a minimum of 0 an empty field passes, and with 9 an 8-character
            // entry fails.
            if (activity.eroBillerNumberEdit.getText().toString().length() >= activity.eroNumberMinLength) {
                activity.viewBillButton.setVisibility(View.GONE);
                activity.viewBillProgress.setVisibility(View.VISIBLE);
                ProgressDialog progressDialog = AppUtils.createProgressDialog(activity, "Fetching Bill Info", "please wait...");
                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("ca_number", activity.number);
                params.put("provider", activity.provider.id);
                params.put("eRoNumber", activity.eroBillerNumberEdit.getText().toString());
                ApiClient.postRequest(activity, ApiEndpoints.FETCH_BILL, params);
                // Replies are routed through the shared static ApiClient.responseHandler, so a later
                // request replaces this handler.
                ApiClient.responseHandler = new BillFetchCallback(activity, progressDialog);
                // Returning here skips the shared toast at the end of the method.
                return;
            }
            message = "Ero/Biller number can't be empty";
        } else {
            message = "Number can't be empty!";
        }
        AppUtils.showToastMessage(activity, message);
    }
}
