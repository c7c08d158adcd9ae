/*
 * Click listener that dismisses the pinDialog of the PaymentReportFragment it was built with; that
 * dialog must already exist when the click arrives.
 */
package app.report.ui;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;

    public DialogDismissListener(final PaymentReportFragment paymentReportFragment) {
        this.fragment = paymentReportFragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.pinDialog.dismiss();
    }
}
