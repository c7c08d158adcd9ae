/*
 * Closes the dialog given to its constructor on any click; no field, flag or request is touched.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog; nothing else happens.
 */
public final class BillPaymentUpdateCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public BillPaymentUpdateCancelListener(Dialog dialog) { this.dialog = dialog; }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
