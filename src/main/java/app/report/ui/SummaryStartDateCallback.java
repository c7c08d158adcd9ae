/*
 * Date callback for SummaryReportFragment: the picked string becomes fromDate, which
 * loadReports(true) sends as fromdate, and it is shown in the text view.
 */
package app.report.ui;

import android.widget.TextView;

import app.core.listener.DateSelectionListener;

public final class SummaryStartDateCallback
        implements DateSelectionListener {
    public final SummaryReportFragment fragment;
    public final TextView dateView;

    public SummaryStartDateCallback(SummaryReportFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSelected(String date) {
        fragment.fromDate = date;
        dateView.setText(date);
    }
}
