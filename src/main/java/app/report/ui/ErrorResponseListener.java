package app.report.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a request error, the progress bar is hidden and the pending load ends, so a later scroll
 * asks for the page again; the list and noResultView stay as they were.
 */
public final class ErrorResponseListener implements Response.ErrorListener {
    public final TransactionReportFragment fragment;

    public ErrorResponseListener(TransactionReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError e) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.isLoading = false;
    }
}
