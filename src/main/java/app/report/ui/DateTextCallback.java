/*
 * Date callback for PaymentReportFragment's end date: the picked string is stored in toDate and
 * shown in the given text view.
 */
package app.report.ui;

import android.widget.TextView;

import app.core.listener.DateSelectionListener;

public final class DateTextCallback implements DateSelectionListener {
    public final PaymentReportFragment fragment;
    public final TextView dateView;

    public DateTextCallback(PaymentReportFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSelected(String date) {
        fragment.toDate = date;
        dateView.setText(date);
    }
}
