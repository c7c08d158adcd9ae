package app.beneficiary;

import android.view.View;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;

public final class ProceedClickListener implements View.OnClickListener {
  public final AddAccountFragment fragment;

  public ProceedClickListener(AddAccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // The request is sent only after validateForm passes.
    if (fragment.validateForm()) {
      fragment.progressView.setVisibility(View.VISIBLE);
      // Hiding the verify button stops a second submit while this request is pending.
      fragment.verifyButton.setVisibility(View.GONE);

      f.c.b.n_2 request = new AddBeneficiaryRequest(fragment, 1, ApiEndpoints.fundRequestBankListUrl, new VerifyResponseHandler(fragment), new BeneficiaryErrorHandler(fragment));
      RequestManager.getInstance(fragment.d()).addToRequestQueue(request);
      request.n = new f.c.b.f_2((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0f);
    }
  }
}
