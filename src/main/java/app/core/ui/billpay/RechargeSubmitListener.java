/*
 * Validates the number and amount typed on the recharge screen, normalises the amount, and then
 * checks the local database for a repeat of the same recharge. Invalid input only produces a
 * toast. Valid input with a network connection leads to the activity's confirm dialog with
 * "insert" or "update", or to a status dialog asking the user to wait two minutes.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.peltevel.in.R;
import com.peltevel.in.activity.recharge_and_billpayment.CommonRechargeActivity;

import app.core.net.model.ProviderType;
import f.f.a.a.AppUtils;

public final class RechargeSubmitListener implements View.OnClickListener {
    public final CommonRechargeActivity activity;

    public RechargeSubmitListener(CommonRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonRechargeActivity activity = this.activity;
        // Both values are written into the activity before validation, so they stay there even
        // when the input is rejected.
        activity.rechargeAmount = activity.edAmount.getText().toString();
        activity.mobileNumber = activity.edNumber.getText().toString();
        String op = "";
        boolean valid = true;

        if (activity.mobileNumber.isEmpty()) {
            // For insurance the empty-number message names a mobile number; every other provider
            // type says operator number.
            if (activity.providerType == ProviderType.INSURANCE)
                op = "Mobile Number can't be empty";
            else
                op = "Operator Number can't be empty!";

            valid = false;
        } else if (activity.rechargeAmount.isEmpty() || Double.parseDouble(activity.rechargeAmount) <= 0) {
            op = "Amount can't be blank or Amount should greather than 0";
            valid = false;
        } else if (activity.providerType == ProviderType.POSTPAID || activity.providerType == ProviderType.MOBILE_PREPAID || activity.providerType == ProviderType.ANTIVIRUS) {
            if (activity.mobileNumber.length() < 10) {
                op = "Number can't be less than 10";
                valid = false;
            }
        } else if (activity.mobileNumber.length() < 6) {
            op = "Number can't be less than 6";
            valid = false;
        }

        if (!valid) {
            AppUtils.showToastMessage(activity, op);
        }

        // Runs even for invalid input. "100.00" has the fraction "00", which parses to 0, so the
        // amount becomes "100"; "100.50" gives 50 and stays as typed. A parse failure shows its
        // message as a toast and keeps the amount.
        if (activity.rechargeAmount.contains(".")) {
            try {
                int a = (int) Float.parseFloat(activity.rechargeAmount.substring(activity.rechargeAmount.indexOf(".") + 1));
                if (a == 0)
                    activity.rechargeAmount  = String.valueOf((int) Float.parseFloat(activity.rechargeAmount));
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        if (valid) {
            // Without a connection nothing is shown and the click has no further effect.
            if (AppUtils.isNetworkConnected(activity)) {
                // here amount and number are validated, now verify duplicate
                String entry;

                // A stored row with the same number and amount counts as a repeat; the time check
                // on that number then decides whether it is reused as an update or the user must
                // wait.
                if (activity.databaseHelper.hasRecharge(activity.mobileNumber, activity.rechargeAmount)) {
                    if (activity.databaseHelper.isRechargeTimeAfter(activity.mobileNumber, AppUtils.getCurrentDate())) {
                        entry = "update";
                    } else {
                        String message = "You are trying to recharge same number with same amount \nwait for 2 minutes";
                        final Dialog dialog = AppUtils.showTransactionStatusDialog(activity, message, 3);
                        Button btnOk = dialog.findViewById(R.id.btn_ok);

                        btnOk.setOnClickListener(new RechargeDialogCloseListener(dialog));
                        dialog.show();

                        return;
                    }
                } else {
                    entry = "insert";
                }

                // These are the same action strings that PaymentResultCallback compares against.
                activity.showConfirmDialog(entry);
            }
        }
    }
}
