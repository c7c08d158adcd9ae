package app.core.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peltevel.in.R;
import com.peltevel.in.activity.FundRequestActivity;

import f.f.a.a.AppUtils;

/**
 * Checks the re-typed amount and decides whether the fund request is inserted, updated or held
 * back as a repeat.
 */
public final class ConfirmAmountClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;
    public final EditText input;
    public final Dialog dialog;

    public ConfirmAmountClickListener(FundRequestActivity fundRequestActivity, EditText editText, Dialog dialog2) {
        this.activity = fundRequestActivity;
        this.input = editText;
        this.dialog = dialog2;
    }

    public final void onClick(View view) {
        FundRequestActivity fundRequestActivity = this.activity;
        EditText editText = this.input;
        Dialog dialog2 = this.dialog;
        // The comparison is on exact text, so "500" and "500.00" do not match.
        if (fundRequestActivity.amount.equalsIgnoreCase(editText.getText().toString())) {
            AppUtils.toggleKeyboard(fundRequestActivity);
            dialog2.dismiss();
            String str;
            // For a stored request with the same reference and amount, a false isRechargeTimeAfter
            // shows a wait notice and sends nothing. Otherwise the request is sent as "update".
            if (fundRequestActivity.database.hasRecharge(fundRequestActivity.refNumber, fundRequestActivity.amount)) {
                if (!fundRequestActivity.database.isRechargeTimeAfter(fundRequestActivity.refNumber, AppUtils.getCurrentDate())) {
                    Dialog statusDialog = AppUtils.showTransactionStatusDialog(fundRequestActivity,
                            "Request of same amount with same Reference Id has been send successfully\nPlease wait for 2 minutes", 3);
                    ((Button) statusDialog.findViewById(R.id.btn_ok)).setOnClickListener(new CloseFundRequestDialogListener(statusDialog));
                    statusDialog.show();
                    return;
                }
                str = "update";
            } else {
                str = "insert";
            }
            fundRequestActivity.submitRequest(str);
        } else {
            AppUtils.showToastMessage(fundRequestActivity, "Confirm amount does not matched!");
        }
    }
}
