package app.search.ui;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a successful report page request. The body arrives as a String and is parsed here.
 */
public final class ReportResponseListener implements f.c.b.p_2.b {
    public final ReportSearchActivity activity;
    public final int position;

    public ReportResponseListener(ReportSearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void a(Object response) {
        String body = (String) response;
        try {
            // Hidden before parsing; the catch hides it too, so malformed JSON still clears the
            // spinner.
            activity.progressView.setVisibility(View.GONE);
            JSONObject object = new JSONObject(body);
            String status = object.getString("status");
            if (status.equalsIgnoreCase("1")) {
                // A non-empty page advances currentPage, stores the next page token, and appends
                // the reports at position.
                if (object.getInt("count") > 0) {
                    activity.currentPage++;
                    activity.page = object.getString("page");
                    activity.addReports(object.getJSONArray("reports"), position);
                } else if (activity.adapter.getItemCount() != 0) {
                    // Nothing more to load for a list that already has entries
                    activity.page = "";
                    activity.adapter.removeLoadingFooter();
                    activity.isLoading = false;
                    activity.isLastPage = true;
                    activity.noResultView.setVisibility(View.GONE);
                } else {
                    // An empty first page (no items yet) shows the no-result view, and paging
                    // state stays untouched.
                    activity.noResultView.setVisibility(View.VISIBLE);
                }
            } else if (status.equalsIgnoreCase("200")) {
                String message = object.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                String message = object.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            activity.progressView.setVisibility(View.GONE);
        }
    }
}
