/*
 * Runs when a bank is picked from a list. It reads the chosen bank name back from the fragment's
 * input, looks up its code in bankCodeMap and stores it in selectedBankCode. It then posts that
 * code to the IFSC endpoint, with IfscResponseHandler taking the reply and request errors ignored.
 */
package app.beneficiary;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;

public final class BankSelectListener implements AdapterView.OnItemClickListener {
  public final AddAccountFragment fragment;

  public BankSelectListener(AddAccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The code is keyed by the text now in bankInput, not by the list position, so the input must
    // already hold the picked name.
    fragment.selectedBankCode = fragment.bankCodeMap.get(fragment.bankInput.getText().toString());

    Request<String> request = new BankIdRequest(fragment, Request.Method.POST, ApiEndpoints.bankIfscCodeUrl, new IfscResponseHandler(fragment), NoOpResponseListener.instance, fragment.selectedBankCode);
    RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
    // The policy is set after the request is queued: a zero initial timeout, zero retries and a
    // backoff multiplier of 1.0, so a failed attempt is not repeated.
    request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0f));
  }
}
