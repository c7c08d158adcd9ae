/*
 * Search button handler for the summary report dialog. If either of the fragment's fromDate or
 * endDate is empty, it shows a toast and leaves the dialog open; otherwise it reloads the reports
 * with true and then closes the dialog.
 */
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
        if (fragment.fromDate.isEmpty() || fragment.endDate.isEmpty()) {
            AppUtils.showToastMessage(fragment.getActivity(), "Select start and end date");
            return;
        }
        fragment.loadReports(true);
        dialog.dismiss();
    }
}
