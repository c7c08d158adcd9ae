/*
 * Confirms a new bill payment by checking the amount retyped in the dialog against
 * activity.amount. On a match it clears the form, closes the dialog and submits the transaction as
 * "insert".
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import f.f.a.a.AppUtils;

public final class BillPaymentInsertConfirmListener implements View.OnClickListener {
    public final BillPaymentActivity activity;
    public final EditText amountField;
    public final Dialog dialog;
    public BillPaymentInsertConfirmListener(BillPaymentActivity activity, EditText amountField, Dialog dialog) {
        this.activity = activity;
        this.amountField = amountField;
        this.dialog = dialog;
    }
    @Override public void onClick(View v) {
        // Compares the text exactly, so "100" does not match "100.0". BillPaymentSubmitListener
        // has already shortened a value like "100.00" to "100" in activity.amount.
        if (amountField.getText().toString().equals(activity.amount)) {
            activity.amountEdit.setText("");
            activity.numberEdit.setText("");
            dialog.dismiss();
            activity.submitTransaction("insert");
        } else {
            // On a mismatch the dialog stays open so the amount can be typed again.
            AppUtils.showToastMessage(activity, "Amount does not matched");
        }
    }
}
