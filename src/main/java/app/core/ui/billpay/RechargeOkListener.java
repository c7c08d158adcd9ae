/*
 * On OK in the transaction status dialog, closes the dialog and opens MainActivity with NEW_TASK
 * and CLEAR_TASK, using the owning callback's activity as the context.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.MainActivity;

public final class RechargeOkListener implements View.OnClickListener {
    public final RechargeResultCallback owner;
    public final Dialog dialog;
    public RechargeOkListener(RechargeResultCallback owner, Dialog dialog) {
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
