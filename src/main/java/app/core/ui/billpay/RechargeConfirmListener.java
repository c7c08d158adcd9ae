/*
 * Once the retyped amount matches, posts a payment request to an endpoint chosen by the activity's
 * provider type and installs a RechargeResultCallback with the operation name and a progress
 * dialog. A mismatch only shows a toast and leaves the dialog open.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.activity.recharge_and_billpayment.CommonRechargeActivity;

import java.util.HashMap;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.model.ProviderType;
import f.f.a.a.AppUtils;

/**
 * Sends the payment only when the re-typed amount matches activity.rechargeAmount exactly as text.
 */
public final class RechargeConfirmListener implements View.OnClickListener {
    public final CommonRechargeActivity activity;
    public final EditText amountField;
    public final Dialog dialog;
    /**
     * Passed unchanged to RechargeResultCallback, which matches it ignoring case against "update"
     * and "insert" to choose the database write.
     */
    public final String operation;
    public RechargeConfirmListener(CommonRechargeActivity activity, EditText amountField, Dialog dialog, String operation) {
        this.activity = activity;
        this.amountField = amountField;
        this.dialog = dialog;
        this.operation = operation;
    }
    @Override public void onClick(View v) {
        if (amountField.getText().toString().equals(activity.rechargeAmount)) {
            // The input fields are cleared, but activity.rechargeAmount and mobileNumber still hold
            // the values sent below.
            activity.edAmount.setText("");
            activity.edNumber.setText("");
            dialog.dismiss();
            // RechargeResultCallback dismisses this dialog, both on success and on error.
            ProgressDialog progressDialog = AppUtils.createProgressDialog(activity, "Transaction being proceed", "please wait...");
            progressDialog.show();
            // The endpoint depends on the kind of service being paid
            String url = ApiEndpoints.RECHARGE;
            ProviderType providerType = activity.providerType;
            // Insurance uses INSURANCE_PAYMENT; postpaid, landline and broadband use BILL_PAYMENT.
            // Any other type, including null, stays on RECHARGE.
            if (providerType == ProviderType.INSURANCE) {
                url = ApiEndpoints.INSURANCE_PAYMENT;
            } else if (providerType == ProviderType.POSTPAID || providerType == ProviderType.LANDLINE || providerType == ProviderType.BROADBAND) {
                url = ApiEndpoints.BILL_PAYMENT;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("provider", activity.provider.id);
            params.put("amount", activity.rechargeAmount);
            // Sends the stored activity.mobileNumber, because edNumber has just been cleared.
            params.put("number", activity.mobileNumber);
            ApiClient.postRequest(activity, url, params);
            // The callback gets the same operation and progress dialog so the reply can close the
            // dialog and record the recharge.
            ApiClient.responseHandler = new RechargeResultCallback(activity, operation, progressDialog);
        } else {
            AppUtils.showToastMessage(activity, "Amount does not matched");
        }
    }
}
