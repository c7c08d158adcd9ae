/*
 * Date callback for SummaryReportFragment: the picked string becomes endDate, which
 * loadReports(true) sends as todate, and it is shown in the text view.
 */
package app.report.ui;

import android.widget.TextView;

import app.core.listener.DateSelectionListener;

public final class SummaryEndDateCallback
        implements DateSelectionListener {
    public final SummaryReportFragment fragment;
    public final TextView dateView;

    public SummaryEndDateCallback(SummaryReportFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSelected(String date) {
        fragment.endDate = date;
        dateView.setText(date);
    }
}
