/*
 * Called by Volley when the delete request fails. It needs confirmDialog to exist already, and it
 * shows the same generic retry text as the other handlers.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The delete request failed: closes the confirmation and lets the rows act again.
 */
public final class DeleteErrorHandler implements Response.ErrorListener {
    public final BeneficiaryListFragment fragment;

    public DeleteErrorHandler(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.confirmDialog.dismiss();
        fragment.showMessage("Something went wrong!\nTry again");
        fragment.actionEnabled = true;
    }
}
