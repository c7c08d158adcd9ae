/*
 * Applies the date filter from PaymentReportFragment's filter dialog. When both dates are set, it
 * resets the fragment's paging state, empties the adapter, reloads from page 1 and closes the
 * dialog. Otherwise it shows a toast and leaves the dialog open.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;

import app.core.model.PaymentReport;
import app.report.view.PaymentReportAdapter;
import f.f.a.a.AppUtils;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;
    public final Dialog dialog;

    public ApplyFilterClickListener(PaymentReportFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both fromDate and toDate must be non-empty strings; a single date is not enough.
        if (!fragment.fromDate.isEmpty() && !fragment.toDate.isEmpty()) {
            fragment.isDateFilterApplied = true;
            fragment.noResultView.setVisibility(View.GONE);
            fragment.pageToken = "";
            fragment.currentPage = 1;
            fragment.requestedPage = 0;
            fragment.isLoading = false;
            fragment.isLastPage = false;

            PaymentReportAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.showProgress = false;
                // Removes reports from the front of the list one at a time and notifies each
                // removal, so the list animates down to empty before the reload.
                while (adapter.getItemCount() > 0) {
                    PaymentReport item = adapter.paymentReports.get(0);
                    int position = adapter.paymentReports.indexOf(item);
                    if (position > -1) {
                        adapter.paymentReports.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
            fragment.loadReports(fragment.currentPage);
            dialog.dismiss();
        } else
            AppUtils.showToastMessage(fragment.getActivity(), "Select start and end date");
    }
}
