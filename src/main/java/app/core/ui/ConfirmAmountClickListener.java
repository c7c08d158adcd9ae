/*
 * Confirms the amount re-typed in the confirmation dialog against the amount entered on the form.
 * Only on a match does it hide the keyboard, close the dialog and submit. The local recharge
 * database then picks the action. A new reference number and amount pair is sent as "insert", and
 * a known pair as "update". When isRechargeTimeAfter returns false for the current date, a wait
 * notice is shown and nothing is sent.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peltevel.in.R;
import com.peltevel.in.activity.FundRequestActivity;

import f.f.a.a.AppUtils;

public final class ConfirmAmountClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;
    public final EditText input;
    public final Dialog dialog;

    public ConfirmAmountClickListener(FundRequestActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Compared ignoring case but not trimmed, so "500" against "500 " counts as a mismatch and
        // only a toast is shown.
        if (activity.amount.equalsIgnoreCase(input.getText().toString())) {
            AppUtils.toggleKeyboard(activity);
            dialog.dismiss();
            String action;
            if (activity.database.hasRecharge(activity.refNumber, activity.amount)) {
                // A repeat of the same reference and amount is blocked here, and the return skips
                // submitRequest entirely.
                if (!activity.database.isRechargeTimeAfter(activity.refNumber, AppUtils.getCurrentDate())) {
                    Dialog statusDialog = AppUtils.showTransactionStatusDialog(activity,
                            "Request of same amount with same Reference Id has been send successfully\nPlease wait for 2 minutes", 3);
                    ((Button) statusDialog.findViewById(R.id.btn_ok)).setOnClickListener(new CloseFundRequestDialogListener(statusDialog));
                    statusDialog.show();
                    return;
                }
                // A known pair that passes the time check is resent as an update of the stored
                // record.
                action = "update";
            } else {
                action = "insert";
            }
            // Both actions reach the same submit call; only the action string differs.
            activity.submitRequest(action);
        } else {
            AppUtils.showToastMessage(activity, "Confirm amount does not matched!");
        }
    }
}
