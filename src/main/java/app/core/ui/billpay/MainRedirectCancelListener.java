/*
 * When the dialog is cancelled, opens MainActivity with NEW_TASK and CLEAR_TASK. These flags
 * finish every activity in the current task, including the bill payment screen. The owner is used
 * only for its activity.
 */
package app.core.ui.billpay;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

public final class MainRedirectCancelListener implements DialogInterface.OnCancelListener {
    public final BillPaymentActivity.BillPaymentDialogHost owner;
    public MainRedirectCancelListener(BillPaymentActivity.BillPaymentDialogHost owner) { this.owner = owner; }
    @Override public void onCancel(DialogInterface d) {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
    }
}
