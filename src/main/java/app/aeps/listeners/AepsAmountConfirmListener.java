/*
 * Handles the confirm button of the AEPS amount-check dialog. When the check passes it dismisses
 * the dialog and starts the transaction; otherwise it shows a toast and leaves the dialog open.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.activity.aeps.AepsActivity;

import f.f.a.a.AppUtils;

public final class AepsAmountConfirmListener implements View.OnClickListener {
    private final AepsActivity activity;
    private final EditText amountField;
    private final Dialog dialog;

    public AepsAmountConfirmListener(AepsActivity activity, EditText amountField, Dialog dialog) {
        this.activity = activity;
        this.amountField = amountField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the CW transaction type must match the re-typed amount; any other type goes
        // straight on. The comparison ignores case but does not trim, so "500 " does not match
        // "500".
        if (!activity.transactionType.equalsIgnoreCase("CW") || activity.amount.equalsIgnoreCase(amountField.getText().toString())) {
            dialog.dismiss();
            activity.startAepsTransaction();
            return;
        }
        AppUtils.showToastMessage(activity, "Amount does not matched!");
    }
}
