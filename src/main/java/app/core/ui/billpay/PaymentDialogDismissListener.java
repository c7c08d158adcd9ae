/*
 * Click listener that dismisses its dialog on tap; the payment callback uses it for the failure
 * dialog's OK button.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;

public final class PaymentDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public PaymentDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
