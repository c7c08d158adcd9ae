package app.core.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.peltevel.in.activity.FundRequestActivity;

import f.f.a.a.AppUtils;
import app.core.net.ApiEndpoints;
import app.core.callback.ApiClient;

public final class FundRequestSubmitClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;

    public FundRequestSubmitClickListener(FundRequestActivity fundRequestActivity) {
        this.activity = fundRequestActivity;
    }

    /**
     * Validates the form, then asks the server for the charges on the entered amount.
     */
    public final void onClick(View view) {
        FundRequestActivity fundRequestActivity = this.activity;
        // Inputs are copied into the activity because the commission and confirm steps read them
        // from there.
        fundRequestActivity.amount = fundRequestActivity.amountEdit.getText().toString();
        fundRequestActivity.refNumber = fundRequestActivity.refNumberEdit.getText().toString();
        fundRequestActivity.mobileNumber = fundRequestActivity.mobileEdit.getText().toString();
        boolean isValid = true;
        // Checks run in the order network, account, amount, mobile, and the first failure stops
        // the request. Without a network it fails with no message from here.
        if (AppUtils.isNetworkConnected(fundRequestActivity)) {
            // "0" is the account id meaning no usable account.
            if (!fundRequestActivity.bankAccountId.equalsIgnoreCase("0")) {
                fundRequestActivity.incorrectView.setVisibility(View.GONE);
                if (!fundRequestActivity.amount.isEmpty()) {
                    // Length is only enforced for payment method "1". Fewer than 10 characters
                    // rejects.
                    if (fundRequestActivity.paymentMethod.equalsIgnoreCase("1")) {
                        if (fundRequestActivity.mobileNumber.length() < 10) {
                            AppUtils.showToastMessage(fundRequestActivity, "Mobile number can't be less than 10 digits");
                            isValid = false;
                        }
                    }
                } else {
                    AppUtils.showToastMessage(fundRequestActivity, "Amuont can't be empty!");
                    isValid = false;
                }
            } else {
                AppUtils.showToastMessage(fundRequestActivity, "Request can't be approve, bank Name not found!");
                isValid = false;
            }
        } else {
            isValid = false;
        }
        if (isValid) {
            ProgressDialog createProgressDialog = AppUtils.createProgressDialog(this.activity, "Fetching Commissions...", "Please wait, while it is processing.");
            createProgressDialog.show();
            // Values are appended as typed, e.g. ?paymentMode=1&amount=500&bankId=7.
            ApiClient.getRequest(this.activity, ApiEndpoints.cashDepositChargeUrl + "?paymentMode=" + activity.paymentMethod
                    + "&amount=" + activity.amount + "&bankId=" + activity.bankAccountId);
            // The callback goes into a static field shared by all requests.
            ApiClient.responseHandler = new FundRequestCommissionCallback(this.activity, createProgressDialog);
        }
    }
}
