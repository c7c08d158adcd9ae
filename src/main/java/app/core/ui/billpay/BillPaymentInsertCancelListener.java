/*
 * Each instance closes only the dialog given to its constructor, whichever view the click came
 * from.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog, leaving the entered values as they are.
 */
public final class BillPaymentInsertCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public BillPaymentInsertCancelListener(Dialog dialog) { this.dialog = dialog; }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
