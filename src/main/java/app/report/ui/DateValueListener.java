/*
 * Receives a picked date string, stores it as the owning payment report fragment's fromDate, and
 * shows the same string in the TextView given to the constructor.
 */
package app.report.ui;

import android.widget.TextView;

import app.core.listener.DateSelectionListener;

public final class DateValueListener implements DateSelectionListener {

    public final PaymentReportFragment owner;
    public final TextView dateView;

    public DateValueListener(PaymentReportFragment owner, TextView dateView) {
        this.owner = owner;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSelected(String value) {
        owner.fromDate = value;
        dateView.setText(value);
    }
}
