/*
 * The row position is passed to both DeleteBeneficiaryRequest and DeleteResponseHandler, so it
 * must still point at the same entry of the fragment's beneficiaries list when the request builds
 * its params and when the reply arrives. A reload in between can shift the entries.
 */
package app.beneficiary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;

/**
 * Sends the delete request for the beneficiary at position, swapping the button layout for the
 * progress text.
 */
public final class DeleteBeneficiaryClickListener implements View.OnClickListener {
    public final BeneficiaryListFragment fragment;
    public final LinearLayout layout;
    public final TextView progressText;
    /**
     * Index into fragment.beneficiaries, taken when the row was bound.
     */
    public final int position;

    public DeleteBeneficiaryClickListener(BeneficiaryListFragment fragment, LinearLayout layout, TextView progressText, int position) {
        this.fragment = fragment;
        this.layout = layout;
        this.progressText = progressText;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        // Hiding the layout blocks a second tap while the request is in flight.
        layout.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
        // Success goes to DeleteResponseHandler with the same position, and failure goes to
        // DeleteErrorHandler.
        Request<String> request = new DeleteBeneficiaryRequest(fragment, Request.Method.POST, ApiEndpoints.deleteBeneficiaryUrl,
                new DeleteResponseHandler(fragment, position), new DeleteErrorHandler(fragment), position);
        RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
        // Zero retries, so a failed delete is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0F));
    }
}
