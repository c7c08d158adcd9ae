/*
 * Acts as the error listener that VerifyAccountClickListener gives the account-verify request,
 * undoing the button-to-spinner swap made on click.
 */
package app.beneficiary;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a request error, hides the verify spinner and brings back the verify button so the user can
 * try again. No message is shown.
 */
public final class VerifyAccountErrorHandler implements Response.ErrorListener {
    public final AddAccountFragment fragment;

    public VerifyAccountErrorHandler(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.verifyProgress.setVisibility(View.GONE);
        fragment.verifyButton.setVisibility(View.VISIBLE);
    }
}
