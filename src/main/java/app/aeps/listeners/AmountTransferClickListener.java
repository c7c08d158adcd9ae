/*
 * Checks the transfer amount, then builds and shows a confirmation dialog with the user id, user
 * name, balance and amount, and for bank transfers the beneficiary's bank details. The dialog's
 * confirm button is wired to TransferConfirmClickListener, which compares the re-typed amount with
 * the amount stored here and then sends the request. Cancel only dismisses the dialog. The amount
 * and remark are written to the activity before the check, so the confirm step reads them from
 * there.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevel.in.R;
import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;

import f.f.a.a.AppUtils;

public final class AmountTransferClickListener implements View.OnClickListener {
    private final AepsAmountTransferActivity activity;
    /**
     * Balance label on the transfer screen; its current text is copied into the dialog unchanged.
     */
    private final TextView balanceView;

    public AmountTransferClickListener(AepsAmountTransferActivity activity, TextView balanceView) {
        this.activity = activity;
        this.balanceView = balanceView;
    }

    @Override
    public final void onClick(View view) {
        // The amount and remark are later sent as they are.
        activity.amount = activity.amountEditText.getText().toString();
        activity.remark = activity.remarkEditText.getText().toString();
        // Only an empty string or exactly "0" is rejected; values like "0.0" or "00" pass.
        if (activity.amount.isEmpty() || activity.amount.equals("0")) {
            AppUtils.showToastMessage(activity, "amount can't be zero or blank");
            return;
        }
        // A new dialog with new listeners is built on every click.
        Dialog dialog = AppUtils.createLayoutDialog(activity, R.layout.dialog_aeps_settlement_confirm);
        ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new AmountTransferDialogCloseListener(dialog));
        // The user re-enters the amount in this field, and the confirm listener compares the two.
        EditText confirmAmountEdit = (EditText) dialog.findViewById(R.id.ed_confirmAmount);
        TextView userIdText = (TextView) dialog.findViewById(R.id.tv_user_id);
        TextView userNameText = (TextView) dialog.findViewById(R.id.tv_username);
        TextView balanceText = (TextView) dialog.findViewById(R.id.tv_aepsBalance);
        TextView transferAmountText = (TextView) dialog.findViewById(R.id.tv_transferAmount);
        LinearLayout bankDetailLayout = (LinearLayout) dialog.findViewById(R.id.ll_bank_detail);
        // The bank section is made visible only here. bankDetail is read only in this branch, so
        // it must be set whenever isBankTransfer is true.
        if (activity.isBankTransfer) {
            bankDetailLayout.setVisibility(View.VISIBLE);
            TextView beneficiaryIdText = (TextView) dialog.findViewById(R.id.tv_beneficiaryId);
            TextView accountHolderNameText = (TextView) dialog.findViewById(R.id.tv_accountHolderName);
            TextView bankNameText = (TextView) dialog.findViewById(R.id.tv_bank_name);
            TextView accountNumberText = (TextView) dialog.findViewById(R.id.tv_accountNo);
            TextView ifscText = (TextView) dialog.findViewById(R.id.tv_ifsc);
            beneficiaryIdText.setText(activity.bankDetail.beneficiaryId);
            accountHolderNameText.setText(activity.bankDetail.accountHolderName);
            bankNameText.setText(activity.bankDetail.bankName);
            accountNumberText.setText(activity.bankDetail.accountNumber);
            ifscText.setText(activity.bankDetail.ifsc);
        }
        // String.valueOf turns the numeric id into text. Passing an int to setText would instead
        // be read as a resource id.
        userIdText.setText(String.valueOf(activity.userSession.getUserId()));
        userNameText.setText(activity.userSession.getUserName());
        balanceText.setText(balanceView.getText().toString());
        transferAmountText.setText(activity.amount);
        ((Button) dialog.findViewById(R.id.btn_confirm)).setOnClickListener(new TransferConfirmClickListener(activity, confirmAmountEdit, dialog));
        // Shown only after every field and both button listeners are set.
        dialog.show();
    }
}
