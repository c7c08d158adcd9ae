/*
 * Handles the member search reply for the fund transfer search screen by first hiding the
 * no-result view and then reading the status string. Status 1 fills the result list from the
 * member array, and statuses 200 and 300 open the in-progress screen with the server message.
 * Statuses are compared as text, ignoring case, and any other status leaves the screen unchanged.
 */
package app.search.ui;

import android.content.Intent;
import android.view.View;

import app.core.listener.ApiCallback;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Populates member results in {@link FundTransferSearchActivity}.
 */
public class FundTransferResponseListener implements ApiCallback {
    public final FundTransferSearchActivity activity;

    public FundTransferResponseListener(FundTransferSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            activity.noResultView.setVisibility(View.GONE);
            String status = response.getString("status");
            if (status.equalsIgnoreCase("1")) {
                JSONArray array = response.getJSONArray("member");
                FundTransferSearchActivity.populateList(activity, array);
            } else if (status.equalsIgnoreCase("200")) {
                String message = response.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                // Statuses 200 and 300 differ only in this type extra, 0 here and 1 below, and
                // both pass the message under the same key.
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                String message = response.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            // A missing status, member or message field ends handling with the no-result view
            // hidden, the same result as a network error.
            activity.noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        activity.noResultView.setVisibility(View.GONE);
    }
}
