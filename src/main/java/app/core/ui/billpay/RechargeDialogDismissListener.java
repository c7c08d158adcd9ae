/*
 * Dismisses the dialog given at construction; RechargeResultCallback attaches it to the OK button
 * for unknown statuses.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;

public final class RechargeDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public RechargeDialogDismissListener(Dialog dialog) { this.dialog = dialog; }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
