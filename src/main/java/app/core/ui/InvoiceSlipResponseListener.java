/*
 * Volley success callback for the invoice slip request. It branches on the "status" string in the
 * JSON body: "1" shows and fills the slip, "200" and "300" open the in-progress screen as type 0
 * or type 1 with the server message, and any other status changes nothing.
 */
package app.core.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.InvoiceSlipActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the invoice slip on success, or the in-progress screen for statuses 200 and 300.
 */
public final class InvoiceSlipResponseListener implements Response.Listener<String> {
    public final InvoiceSlipActivity activity;

    public InvoiceSlipResponseListener(InvoiceSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject response = new JSONObject(body);
            String status = response.getString("status");
            // The status is compared as text, case-insensitively, so a numeric JSON value is also
            // matched through getString.
            if (status.equalsIgnoreCase("1")) {
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.errorLayout.setVisibility(View.GONE);
                activity.bindInvoiceData(response.getJSONObject("data"));
            } else if (status.equalsIgnoreCase("200")) {
                String msg = response.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", msg);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                String msg = response.getString("message");
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", msg);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            f.f.a.a.AppUtils.showToastMessage(activity, "Something went wrong\nContact to your superior(Distributor)");
            activity.finish();
        }
        // This runs on every path, including after finish or startActivity.
        activity.progressBar.setVisibility(View.GONE);
    }
}
