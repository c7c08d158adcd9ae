/*
 * Handles cancelling the transaction status dialog from RechargeResultCallback. It opens
 * MainActivity with NEW_TASK and CLEAR_TASK, using the callback's activity as the context.
 */
package app.core.ui.billpay;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;

public final class RechargeCancelListener implements DialogInterface.OnCancelListener {
    public final RechargeResultCallback owner;
    public RechargeCancelListener(RechargeResultCallback owner) { this.owner = owner; }
    @Override public void onCancel(DialogInterface d) {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
    }
}
