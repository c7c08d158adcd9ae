/*
 * Handles one report search reply: it hides the progress bar, parses the string as JSON and acts
 * on its status. Status 1 adds a page of reports, marks an already filled list finished on an
 * empty page, or shows the no-result view when nothing is listed. Statuses 200 and 300 open the
 * in-progress screen with the server message and type 0 or 1. pageType is fixed per listener and
 * handed to populateList.
 */
package app.search.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportResponseListener implements Response.Listener<String> {
    public final ReportSearchActivity activity;
    public final int pageType;

    public ReportResponseListener(ReportSearchActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onResponse(String response) {
        try {
            activity.progressBar.setVisibility(View.GONE);
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            if (status.equalsIgnoreCase("1")) {
                // A non-empty page advances currentPage, stores the next page token, and appends
                // the reports as a first or next page, as pageType says.
                if (json.getInt("count") > 0) {
                    activity.currentPage++;
                    activity.extraQuery = json.getString("page");
                    activity.populateList(json.getJSONArray("reports"), pageType);
                } else if (activity.adapter.getItemCount() != 0) {
                    // Nothing more to load for a list that already has entries
                    activity.extraQuery = "";
                    activity.adapter.removeProgress();
                    activity.isLoading = false;
                    // With isLastPage true, the pagination listener reports the last page, so
                    // further scrolling requests nothing more.
                    activity.isLastPage = true;
                    activity.noResultView.setVisibility(View.GONE);
                } else {
                    // An empty reply with nothing listed shows the no-result view and leaves
                    // isLoading and the paging fields as they were.
                    activity.noResultView.setVisibility(View.VISIBLE);
                }
            } else if (status.equalsIgnoreCase("200")) {
                String message = json.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                String message = json.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            // Unparseable text or a missing field only hides the progress bar; the list and paging
            // flags stay as they were.
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
