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

/**
 * Validates the transfer amount and opens a confirm dialog that summarises the transfer.
 */
public final class AmountTransferClickListener implements View.OnClickListener {
    private final AepsAmountTransferActivity activity;
    private final TextView balanceView;

    public AmountTransferClickListener(AepsAmountTransferActivity activity, TextView textView) {
        this.activity = activity;
        this.balanceView = textView;
    }

    @Override
    public final void onClick(View view) {
        AepsAmountTransferActivity activity = this.activity;
        TextView balanceView = this.balanceView;
        // transferReference holds the amount text and transferNote holds the remark. Both are
        // later sent as they are.
        activity.transferReference = activity.amountEditText.getText().toString();
        activity.transferNote = activity.remarkEditText.getText().toString();
        // Only an empty string or exactly "0" is rejected here.
        if (activity.transferReference.isEmpty() || activity.transferReference.equals("0")) {
            AppUtils.showToastMessage(activity, "amount can't be zero or blank");
            return;
        }
        Dialog createLayoutDialog = AppUtils.createLayoutDialog(activity, R.layout.dialog_aeps_settlement_confirm);
        ((Button) createLayoutDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new AmountTransferDialogCloseListener(createLayoutDialog));
        // The user re-enters the amount in this field, and the confirm listener compares it with
        // transferReference.
        EditText editText = (EditText) createLayoutDialog.findViewById(R.id.ed_confirmAmount);
        TextView textView = (TextView) createLayoutDialog.findViewById(R.id.tv_user_id);
        TextView textView2 = (TextView) createLayoutDialog.findViewById(R.id.tv_username);
        TextView textView3 = (TextView) createLayoutDialog.findViewById(R.id.tv_aepsBalance);
        TextView textView4 = (TextView) createLayoutDialog.findViewById(R.id.tv_transferAmount);
        LinearLayout linearLayout = (LinearLayout) createLayoutDialog.findViewById(R.id.ll_bank_detail);
        // Bank details are filled in only for a bank transfer; otherwise the section keeps its
        // layout visibility.
        if (activity.isBankTransfer) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView5 = (TextView) createLayoutDialog.findViewById(R.id.tv_beneficiaryId);
            TextView textView6 = (TextView) createLayoutDialog.findViewById(R.id.tv_accountHolderName);
            TextView textView7 = (TextView) createLayoutDialog.findViewById(R.id.tv_bank_name);
            TextView textView8 = (TextView) createLayoutDialog.findViewById(R.id.tv_accountNo);
            TextView textView9 = (TextView) createLayoutDialog.findViewById(R.id.tv_ifsc);
            textView5.setText(activity.bankDetail.beneficiaryId);
            textView6.setText(activity.bankDetail.accountHolderName);
            textView7.setText(activity.bankDetail.bankName);
            textView8.setText(activity.bankDetail.accountNumber);
            textView9.setText(activity.bankDetail.ifsc);
        }
        textView.setText(String.valueOf(activity.userSession.getUserId()));
        textView2.setText(activity.userSession.getUserName());
        // The balance is copied from the view's text at click time, not from a fresh value.
        textView3.setText(balanceView.getText().toString());
        textView4.setText(activity.transferReference);
        ((Button) createLayoutDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new TransferConfirmClickListener(activity, editText, createLayoutDialog));
        createLayoutDialog.show();
    }
}
