/*
 * Click handler that forwards any click on its view to the report search activity's onBackPressed,
 * acting as the back key.
 */
package app.search.ui;

import android.view.View;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

public final class ReportBackListener implements View.OnClickListener {
    public final ReportSearchActivity activity;

    public ReportBackListener(ReportSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
