/*
 * Starts bank-account verification for the add-account form. A click runs validateForm, swaps the
 * verify button for the progress spinner, and queues a POST BeneficiaryRequest to accountVerifyUrl
 * through the shared RequestManager. VerifyResponseHandler or VerifyAccountErrorHandler then
 * handles the answer.
 */
package app.beneficiary;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;

public final class VerifyAccountClickListener implements View.OnClickListener {
  public final AddAccountFragment fragment;

  public VerifyAccountClickListener(AddAccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // The request is sent only after validateForm passes.
    if (fragment.validateForm()) {
      fragment.verifyProgress.setVisibility(View.VISIBLE);
      // Hiding the verify button stops a second submit while this request is pending.
      fragment.verifyButton.setVisibility(View.GONE);

      Request<String> request = new BeneficiaryRequest(fragment, Request.Method.POST, ApiEndpoints.accountVerifyUrl, new VerifyResponseHandler(fragment), new VerifyAccountErrorHandler(fragment));
      RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
      // A timeout of TimeUnit.SECONDS.toMillis(0) = 0 ms, 0 retries and backoff 1.0: a failed
      // attempt is not resent and goes to the error handler.
      request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0f));
    }
  }
}
