/*
 * Volley error callback for the invoice slip request. It replaces the loading and input views with
 * the error layout.
 */
package app.core.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.peltevel.in.activity.InvoiceSlipActivity;

public final class InvoiceSlipErrorListener implements Response.ErrorListener {
    public final InvoiceSlipActivity activity;

    public InvoiceSlipErrorListener(InvoiceSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress bar is hidden here as well, because on failure the success path never runs
        // to hide it.
        activity.progressBar.setVisibility(View.GONE);
        activity.inputLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
