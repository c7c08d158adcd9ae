/*
 * Confirms an update of a bill payment. The amount retyped in the dialog must equal
 * activity.amount as a number; then the dialog closes, the form is cleared and the transaction is
 * submitted with the R.string.update text as the operation.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.R;
import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import f.f.a.a.AppUtils;

public final class BillPaymentUpdateConfirmListener implements View.OnClickListener {
    public final BillPaymentActivity activity;
    public final EditText amountField;
    public final Dialog dialog;
    public BillPaymentUpdateConfirmListener(BillPaymentActivity activity, EditText amountField, Dialog dialog) {
        this.activity = activity;
        this.amountField = amountField;
        this.dialog = dialog;
    }
    @Override public void onClick(View v) {
        boolean matches;
        try {
            // Compares numerically, so "100" and "100.0" match, unlike the insert path, which
            // compares the text.
            matches = Double.parseDouble(amountField.getText().toString()) == Double.parseDouble(activity.amount);
        } catch (NumberFormatException e) {
            matches = false;
        }
        if (matches) {
            dialog.dismiss();
            activity.amountEdit.setText("");
            activity.numberEdit.setText("");
            activity.submitTransaction(activity.getString(R.string.update));
        } else {
            AppUtils.showToastMessage(activity, activity.getString(R.string.amount_does_not_matched));
        }
    }
}
