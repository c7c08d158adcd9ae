/*
 * Final step of a fund transfer. The user retypes the amount in the confirmation dialog, this
 * listener checks it against the amount captured on submit, and it then posts the transfer with
 * the session credentials. The reply goes to a FundTransferCallback that is given the progress
 * dialog shown here.
 */
package app.core.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import com.peltevel.in.activity.FundTransferActivity;
import f.f.a.a.AppUtils;

import java.util.HashMap;

/**
 * Click listener for the confirm button inside the confirmation dialog.
 * Validates amount match, sends transfer request.
 */
public final class ConfirmTransferListener implements View.OnClickListener {

    public final FundTransferActivity activity;
    public final EditText amountInput;
    public final Dialog dialog;

    public ConfirmTransferListener(FundTransferActivity activity, EditText amountInput, Dialog dialog) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The comparison is on exact text, not on numeric value, so "100" entered first and
        // "100.00" retyped count as a mismatch.
        if (amountInput.getText().toString().equals(activity.amount)) {
            dialog.dismiss();
            ProgressDialog progress =
                    AppUtils.createProgressDialog(activity, "Processing...", "Please wait, while it is processing.");
            progress.show();

            // Hiding the input and action views keeps the form from being submitted again while
            // the request is in flight.
            activity.inputView.setVisibility(View.GONE);
            activity.actionView.setVisibility(View.GONE);

            String url = ApiEndpoints.fundTransferUrl;
            // A transferType of 2 sends the request to the fund return endpoint. Every other value
            // uses the normal transfer endpoint.
            if (activity.transferType == 2) {
                url = ApiEndpoints.fundReturnUrl;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(SessionManager.getInstance(activity).getUserId()));
            params.put("token", String.valueOf(SessionManager.getInstance(activity).getToken()));
            params.put("consumerId", activity.member.id);
            params.put("amount", activity.amount);
            params.put("remark", activity.remark);

            ApiClient.postRequest(activity, url, params);
            // The callback holds the progress dialog so that the reply handler can close it.
            ApiClient.responseHandler = new FundTransferCallback(activity, progress);
        } else {
            AppUtils.showToastMessage(activity, "Amount does not matched");
        }
    }
}
