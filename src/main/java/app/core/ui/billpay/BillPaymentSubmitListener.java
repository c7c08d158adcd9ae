/*
 * Copies the bill form into the activity's fields and checks them in a fixed order, reporting only
 * the first failure as a toast. If all checks pass and any required ERO/biller number is long
 * enough, it opens the confirm dialog. Without a network connection it returns before reading
 * anything and shows no message.
 */
package app.core.ui.billpay;

import android.view.View;

import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import f.f.a.a.AppUtils;

public final class BillPaymentSubmitListener implements View.OnClickListener {
    public final BillPaymentActivity activity;
    public BillPaymentSubmitListener(BillPaymentActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(activity)) {
            return;
        }
        // These copies happen before validation, so the activity keeps the latest input even when
        // a check fails.
        activity.billDueDate = activity.dueDateText.getText().toString();
        activity.amount = activity.amountEdit.getText().toString();
        activity.number = activity.numberEdit.getText().toString();
        activity.billerName = activity.billerNameEdit.getText().toString();
        activity.consumerNumber = activity.mobileEdit.getText().toString();

        boolean isValid = false;
        if (activity.number.isEmpty()) {
            AppUtils.showToastMessage(activity, "Operator Number can't be empty!");
        } else if (activity.amount.isEmpty() || Double.parseDouble(activity.amount) <= 0) {
            AppUtils.showToastMessage(activity, "Amount can't be blank or Amount should greather than 0");
        } else if (activity.billerName.isEmpty()) {
            AppUtils.showToastMessage(activity, "Please enter biller name");
        } else if (activity.consumerNumber.isEmpty()) {
            AppUtils.showToastMessage(activity, "Please enter consumer mobile number");
        } else if (activity.billDueDate.isEmpty()) {
            AppUtils.showToastMessage(activity, "Bill due date can't be empty!");
        } else if (activity.number.length() < 4) {
            AppUtils.showToastMessage(activity, "Number can't be less than 4");
        } else {
            isValid = true;
        }

        // Drop a zero fractional part, e.g. "100.0" becomes "100"
        if (activity.amount.contains(".")) {
            try {
                String amount = activity.amount;
                // Parses the text after the first dot. "250.00" gives "00", which is 0, so the
                // amount becomes "250". "12.05" gives "05", which is 5, so the amount is kept.
                // "250." gives an empty string, which throws and leaves the amount as typed.
                if ((int) Float.parseFloat(amount.substring(amount.indexOf(".") + 1)) == 0) {
                    activity.amount = String.valueOf((int) Float.parseFloat(activity.amount));
                }
            } catch (Exception ignored) {
            }
        }

        if (isValid) {
            // The ERO/biller length is checked only when BillerInfoCallback marked that number as
            // required, and only after every other field has passed.
            if (activity.eroNumberRequired && activity.eroBillerNumberEdit.getText().length() < activity.eroNumberMinLength) {
                AppUtils.showToastMessage(activity,
                        "Ero/Biller number can't be less than " + activity.eroNumberMinLength + " digits");
            } else {
                activity.showConfirmDialog();
            }
        }
    }
}
