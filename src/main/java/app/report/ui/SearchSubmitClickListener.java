/*
 * Turns the search dialog's choice into a launch of ReportSearchActivity. The DATE filter requires
 * both dates and passes them as date_from and date_to. Any other filter passes the typed text as
 * searchInput. Both paths add the filter type, lastRequestUrl and reportType, then close the
 * dialog.
 */
package app.report.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import f.f.a.a.AppUtils;

public final class SearchSubmitClickListener implements View.OnClickListener {
    public final TransactionReportFragment fragment;
    public final EditText searchInput;
    public final Dialog dialog;

    public SearchSubmitClickListener(TransactionReportFragment fragment, EditText searchInput, Dialog dialog) {
        this.fragment = fragment;
        this.searchInput = searchInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ReportSearchActivity.class);

        // The match ignores case, so "date" also takes this path. A missing date returns early and
        // leaves the dialog open.
        if (fragment.selectedFilter.equalsIgnoreCase("DATE")) {
            if (fragment.startDate.equalsIgnoreCase("") || fragment.endDate.equalsIgnoreCase("")) {
                AppUtils.showToastMessage(fragment.getActivity(),"select start and end date");
                return;
            } else {
                intent.putExtra("type", fragment.selectedFilter);
                intent.putExtra("date_from", fragment.startDate);
                intent.putExtra("date_to", fragment.endDate);
                intent.putExtra("search_url",fragment.lastRequestUrl);
            }

        } else {
            intent.putExtra("type", fragment.selectedFilter);
            intent.putExtra("searchInput", searchInput.getText().toString());
            intent.putExtra("search_url", fragment.lastRequestUrl);
        }
        intent.putExtra("report_type", fragment.reportType);
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
