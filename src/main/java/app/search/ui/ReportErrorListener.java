package app.search.ui;

import android.view.View;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReportErrorListener implements Response.ErrorListener {
    public final ReportSearchActivity activity;

    public ReportErrorListener(ReportSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any request error hides progress and ends the pending load, so a later scroll asks for
        // the page again; the list stays as it was.
        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
