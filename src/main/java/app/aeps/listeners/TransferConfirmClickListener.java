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

/**
 * Submits a settlement after the user has re-typed the amount correctly.
 */
public final class TransferConfirmClickListener implements View.OnClickListener {
    private final AepsAmountTransferActivity activity;
    private final EditText amountField;
    private final Dialog dialog;

    public TransferConfirmClickListener(AepsAmountTransferActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.amountField = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AepsAmountTransferActivity activity = this.activity;
        EditText editText = amountField;
        Dialog dialog = this.dialog;
        // The match is exact and case-sensitive against transferReference; any mismatch only shows
        // a toast.
        if (editText.getText().toString().equals(activity.transferReference)) {
            // The confirm dialog closes before the progress dialog opens, so the two never
            // overlap.
            dialog.dismiss();
            ProgressDialog createProgressDialog = AppUtils.createProgressDialog(activity, "Processing...", "Please wait, while it is processing.");
            createProgressDialog.show();
            String str = ApiEndpoints.settlementToWalletUrl;
            // The endpoint is the wallet settlement URL by default and the bank settlement URL for
            // a bank transfer.
            if (activity.isBankTransfer) {
                str = ApiEndpoints.aepsSettlementAmountUrl;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", String.valueOf(activity.userSession.getUserId()));
            hashMap.put("token", String.valueOf(activity.userSession.getToken()));
            hashMap.put("amount", activity.transferReference);
            hashMap.put("remark", activity.transferNote);
            // beneficiaryId is sent only for a bank transfer.
            if (activity.isBankTransfer) {
                hashMap.put("beneficiaryId", activity.bankDetail.beneficiaryId);
            }
            ApiClient.postRequest(activity, str, hashMap);
            // The progress dialog is handed to the callback; this method never closes it.
            ApiClient.responseHandler = new AepsAmountTransferCallback(activity, createProgressDialog);
            return;
        }
        AppUtils.showToastMessage(activity, "Amount does not matched");
    }
}
