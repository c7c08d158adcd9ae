/*
 * Second step of an amount transfer: it checks that the amount re-typed in the confirmation dialog
 * equals the stored amount, then posts the transfer. Bank transfers go to the settlement amount
 * endpoint with the beneficiary id. Other transfers go to the wallet settlement endpoint without
 * it. The response goes to AepsAmountTransferCallback, which receives the progress dialog.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

import java.util.HashMap;

public final class TransferConfirmClickListener implements View.OnClickListener {
    private final AepsAmountTransferActivity activity;
    private final EditText amountField;
    private final Dialog dialog;

    public TransferConfirmClickListener(AepsAmountTransferActivity activity, EditText amountField, Dialog dialog) {
        this.activity = activity;
        this.amountField = amountField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The match is exact and case-sensitive against the amount; any mismatch only shows
        // a toast.
        if (amountField.getText().toString().equals(activity.amount)) {
            // The confirmation dialog closes before the request is sent and is not reopened here,
            // whatever the request's result.
            dialog.dismiss();
            ProgressDialog progressDialog = AppUtils.createProgressDialog(activity, "Processing...", "Please wait, while it is processing.");
            progressDialog.show();
            String url = ApiEndpoints.settlementToWalletUrl;
            if (activity.isBankTransfer) {
                url = ApiEndpoints.aepsSettlementAmountUrl;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(activity.userSession.getUserId()));
            // String.valueOf turns a null token into the text "null" instead of leaving the key
            // out.
            params.put("token", String.valueOf(activity.userSession.getToken()));
            params.put("amount", activity.amount);
            params.put("remark", activity.remark);
            // beneficiaryId is added only for bank transfers, matching the URL chosen above.
            if (activity.isBankTransfer) {
                params.put("beneficiaryId", activity.bankDetail.beneficiaryId);
            }
            ApiClient.postRequest(activity, url, params);
            // Assigned statically on ApiClient right after posting, replacing any handler an
            // earlier request left there.
            ApiClient.responseHandler = new AepsAmountTransferCallback(activity, progressDialog);
            return;
        }
        // On a mismatch the dialog stays open so the user can type the amount again.
        AppUtils.showToastMessage(activity, "Amount does not matched");
    }
}
