/*
 * Copies the amount, reference number and mobile number from the form into the activity's fields,
 * then validates them. If the checks pass, it shows a progress dialog and requests the deposit
 * charge for the chosen payment mode, amount and bank. The reply is handled by
 * FundRequestCommissionCallback, which receives the same progress dialog. On status 1 that
 * callback opens the confirm dialog.
 */
package app.core.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.peltevel.in.activity.FundRequestActivity;

import f.f.a.a.AppUtils;
import app.core.net.ApiEndpoints;
import app.core.callback.ApiClient;

public final class FundRequestSubmitClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;

    public FundRequestSubmitClickListener(FundRequestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The fields are stored on the activity even when validation fails, so later steps read
        // these values.
        activity.amount = activity.amountEdit.getText().toString();
        activity.refNumber = activity.refNumberEdit.getText().toString();
        activity.mobileNumber = activity.mobileEdit.getText().toString();
        // Starts true, and each failed check clears it. With no network it is cleared without any
        // toast.
        boolean isValid = true;
        if (AppUtils.isNetworkConnected(activity)) {
            // A bankAccountId of "0" is refused with a toast before the amount is checked.
            if (!activity.bankAccountId.equalsIgnoreCase("0")) {
                activity.incorrectView.setVisibility(View.GONE);
                if (!activity.amount.isEmpty()) {
                    // Only payment method "1" needs a mobile number, and only its length is
                    // checked: "98765" fails, any ten or more characters pass.
                    if (activity.paymentMethod.equalsIgnoreCase("1")) {
                        if (activity.mobileNumber.length() < 10) {
                            AppUtils.showToastMessage(activity, "Mobile number can't be less than 10 digits");
                            isValid = false;
                        }
                    }
                } else {
                    AppUtils.showToastMessage(activity, "Amuont can't be empty!");
                    isValid = false;
                }
            } else {
                AppUtils.showToastMessage(activity, "Request can't be approve, bank Name not found!");
                isValid = false;
            }
        } else {
            isValid = false;
        }
        if (isValid) {
            ProgressDialog progressDialog = AppUtils.createProgressDialog(this.activity, "Fetching Commissions...", "Please wait, while it is processing.");
            progressDialog.show();
            // Values are appended as typed, e.g. paymentMode=1&amount=500&bankId=7.
            ApiClient.getRequest(this.activity, ApiEndpoints.cashDepositChargeUrl + "?paymentMode=" + activity.paymentMethod
                    + "&amount=" + activity.amount + "&bankId=" + activity.bankAccountId);
            // The reply handler is stored in a static field of ApiClient rather than passed with
            // the request.
            ApiClient.responseHandler = new FundRequestCommissionCallback(this.activity, progressDialog);
        }
    }
}
