/*
 * Closes the dialog, then opens MainActivity with NEW_TASK and CLEAR_TASK. This finishes every
 * activity in the current task, including the BillPaymentActivity held by the owner, so the user
 * cannot return to it with Back.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

public final class MainRedirectClickListener implements View.OnClickListener {
    public final BillPaymentActivity.BillPaymentDialogHost owner;
    public final Dialog dialog;
    public MainRedirectClickListener(BillPaymentActivity.BillPaymentDialogHost owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
    }
}
