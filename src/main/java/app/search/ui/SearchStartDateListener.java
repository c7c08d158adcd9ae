/*
 * Click handler for the search screen's start date. It passes its TextView and kind 1 to
 * ReportSearchActivity.showDatePicker, as SearchEndDateListener does with kind 2.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

public final class SearchStartDateListener implements View.OnClickListener {
    public final ReportSearchActivity activity;
    public final TextView dateView;

    public SearchStartDateListener(ReportSearchActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        // Passes kind 1, which DateSetListener stores as dateFrom.
        activity.showDatePicker(dateView, 1);
    }
}
