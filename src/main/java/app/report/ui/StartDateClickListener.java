/*
 * Handles taps on the start-date field. It opens the ranged date picker with the moment 30 days
 * before the current time and false as arguments, then stores a SummaryStartDateCallback bound to
 * the fragment and the tapped TextView in AppUtils.dateListener.
 */
package app.report.ui;

import android.view.View;
import android.widget.TextView;

import f.f.a.a.AppUtils;

public final class StartDateClickListener implements View.OnClickListener {

    public final SummaryReportFragment fragment;

    public final TextView dateView;

    public StartDateClickListener(SummaryReportFragment summaryReportFragment, TextView textView) {
        this.fragment = summaryReportFragment;
        this.dateView = textView;
    }

    @Override
    public final void onClick(View view) {
        // 2592000000 ms = 30 days
        AppUtils.showDatePickerWithRange(fragment.getActivity(), System.currentTimeMillis() - 2592000000L, false);
        // This replaces any callback already in the static AppUtils.dateListener.
        AppUtils.dateListener = new SummaryStartDateCallback(fragment, dateView);
    }
}
