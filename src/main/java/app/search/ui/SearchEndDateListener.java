/*
 * Click handler for the search screen's end date. It hands ReportSearchActivity.showDatePicker the
 * TextView it was built with, together with kind 2, and the activity's picker does the rest.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

public final class SearchEndDateListener implements View.OnClickListener {
    public final ReportSearchActivity activity;
    public final TextView dateView;

    public SearchEndDateListener(ReportSearchActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        // Passes kind 2, not SearchStartDateListener's 1. DateSetListener writes kind 1 to dateFrom
        // and any other kind to dateTo.
        activity.showDatePicker(dateView, 2);
    }
}
