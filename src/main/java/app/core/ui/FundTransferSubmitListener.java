/*
 * First step of a fund transfer. It reads the amount and remark from the form into the activity,
 * checks them, and shows a confirmation dialog filled with the member's details. Its confirm
 * button is wired to ConfirmTransferListener, which reads the amount and remark fields set here.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevel.in.R;
import com.peltevel.in.activity.FundTransferActivity;
import f.f.a.a.AppUtils;

/**
 * Validates amount and remark, then shows a confirmation dialog.
 */
public final class FundTransferSubmitListener implements View.OnClickListener {

    public final FundTransferActivity activity;

    public FundTransferSubmitListener(FundTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These fields are written before validation, so they hold the latest text even when the
        // checks fail.
        activity.amount = activity.amountEditText.getText().toString();
        activity.remark = activity.remarkEditText.getText().toString();
        boolean isValid = false;
        boolean enough;
        try {
            // Text that does not parse (empty, a lone "." or "-") is below the minimum. The
            // minimum is inclusive: 100 passes, 99.5 is rejected.
            enough = Double.parseDouble(activity.amount) >= 100.0;
        } catch (NumberFormatException e) {
            enough = false;
        }
        if (enough) {
            // The remark is checked only after the amount passes, so at most one toast is shown
            // per click. A remark of only spaces counts as non-empty.
            if (!activity.remark.isEmpty()) {
                isValid = true;
            } else {
                AppUtils.showToastMessage(activity, "Enter remark");
            }
        } else {
            AppUtils.showToastMessage(activity, "Enter minimum amount 100 rs!");
        }
        if (isValid) {
            final Dialog dialog = AppUtils.createLayoutDialog(activity, R.layout.dialog_fund_transfer_confirm);

            (dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelDialogListener(dialog));

            // The user must retype the amount in this field, and ConfirmTransferListener compares
            // it with activity.amount.
            final EditText amountInput = dialog.findViewById(R.id.ed_confirmAmount);
            TextView shopName = dialog.findViewById(R.id.tv_shopName);
            TextView username = dialog.findViewById(R.id.tv_username);
            TextView availBalance = dialog.findViewById(R.id.tv_availBalance);
            TextView transferAmount = dialog.findViewById(R.id.tv_transferAmount);
            shopName.setText(activity.member.shopName);
            // Shown as the member id and name joined by " - ", for example "M12 - Ravi".
            username.setText(activity.member.id + " - " + activity.member.name);
            availBalance.setText(activity.member.balance);
            transferAmount.setText(activity.amount);

            (dialog.findViewById(R.id.btn_confirm))
                    .setOnClickListener(new ConfirmTransferListener(activity, amountInput, dialog));
            // The dialog is shown only after both buttons are wired and the labels are filled.
            dialog.show();
        }
    }
}
