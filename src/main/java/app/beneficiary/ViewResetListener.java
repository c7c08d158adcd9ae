/*
 * Restores the form layout used by BeneficiaryAddListener, with loading and success views hidden
 * and the form shown. A failed add-beneficiary request then leaves the user able to resubmit.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.View;

/**
 * Shows the form again when the request fails
 */
public final class ViewResetListener implements Response.ErrorListener {
  public final AddAccountFragment fragment;

  public ViewResetListener(AddAccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    fragment.loadingView.setVisibility(View.GONE);
    fragment.successView.setVisibility(View.GONE);
    fragment.formView.setVisibility(View.VISIBLE);
  }
}
