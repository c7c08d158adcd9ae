package app.report.ui;

import android.app.Dialog;
import android.view.View;

import f.f.a.a.AppUtils;

public final class SearchClickListener implements View.OnClickListener {

    public final SummaryReportFragment fragment;

    public final Dialog dialog;

    public SearchClickListener(SummaryReportFragment summaryReportFragment, Dialog dialog) {
        this.fragment = summaryReportFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SummaryReportFragment summaryReportFragment = this.fragment;
        Dialog dialog = this.dialog;
        // Both dates must be non-null and non-empty. Otherwise a toast is shown and the dialog
        // stays open.
        if (summaryReportFragment.fromDate.isEmpty() || summaryReportFragment.endDate.isEmpty()) {
            AppUtils.showToastMessage(summaryReportFragment.getActivity(), "Select start and end date");
            return;
        }
        // The reload starts first, and the dialog is closed only after a valid search.
        summaryReportFragment.loadReports(true);
        dialog.dismiss();
    }
}
