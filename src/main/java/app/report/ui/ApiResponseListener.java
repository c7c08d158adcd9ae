/*
 * Handles a paged report reply for TransactionReportFragment by parsing the body as JSON and
 * branching on its status string. Status "1" with a positive count updates the fragment's page
 * state and passes the rows to handleResponse. A count of zero marks the list as finished and
 * toggles the empty view. Status "200" or "300" opens AppInProgressActivity with the server
 * message and type 0 or 1.
 */
package app.report.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseListener implements Response.Listener<String> {
    public final TransactionReportFragment fragment;
    /**
     * Page number the request was made for. It is only forwarded to handleResponse; the fragment's
     * currentPage is advanced separately.
     */
    public final int page;

    public ApiResponseListener(TransactionReportFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onResponse(String response) {
        try {
            Intent intent;
            // Hidden before parsing, so it is gone for every status, including statuses that match
            // no branch below.
            fragment.progressBar.setVisibility(View.GONE);
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String message;
            if (status.equalsIgnoreCase("1")) {
                JSONArray reportRows;
                int count = json.getInt("count");
                // A count of zero or less ends paging: the footer progress row is removed,
                // isLoading is cleared and isLastPage is set. The empty view shows only if the
                // adapter holds no rows from earlier pages.
                if (count > 0) {
                    fragment.currentPage++;
                    // currentPage is incremented before the rows are handed over, and pageQuery is
                    // replaced with the server's page string.
                    fragment.pageQuery = json.getString("page");
                    reportRows = json.getJSONArray("reports");
                    fragment.handleResponse(reportRows, page);
                } else {
                    fragment.pageQuery = "";
                    fragment.adapter.removeProgress();
                    fragment.isLoading = false;
                    fragment.isLastPage = true;
                    int size = fragment.adapter.getItemCount();
                    if (size > 0) {
                        fragment.noResultView.setVisibility(View.GONE);
                    } else {
                        fragment.noResultView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (status.equalsIgnoreCase("200")) {
                message = json.getString("message");
                intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                fragment.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                message = json.getString("message");
                intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                fragment.startActivity(intent);
            }
            return;
        } catch (JSONException e) {
            // A malformed body or a missing key only hides the progress bar; the loading flags and
            // the list are left as they were.
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
