package app.report.ui;

import android.view.View;
import android.widget.TextView;

import f.f.a.a.AppUtils;

public final class EndDateClickListener implements View.OnClickListener {

    public final SummaryReportFragment fragment;

    public final TextView dateView;

    public EndDateClickListener(SummaryReportFragment summaryReportFragment, TextView textView) {
        this.fragment = summaryReportFragment;
        this.dateView = textView;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.showDatePicker(fragment.getActivity());
        // This static assignment replaces whatever callback AppUtils.dateListener held before,
        // including one set by the start-date field.
        AppUtils.dateListener = new SummaryEndDateCallback(fragment, dateView);
    }
}
