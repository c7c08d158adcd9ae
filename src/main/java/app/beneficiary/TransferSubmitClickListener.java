/*
 * First step of a transfer. It reads the amount and PIN into the fragment and requires both to be
 * non-empty. It then requests the agent charge for that amount with a GET that carries the user id
 * and token in the query string. ChargeResponseListener and ChargeErrorListener share the progress
 * dialog shown here. TransferConfirmClickListener later sends the stored amountValue and pinValue.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.peltevel.in.R;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.SessionManager;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class TransferSubmitClickListener implements View.OnClickListener {
  public final TransferFragment fragment;

  public TransferSubmitClickListener(TransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // Offline taps are ignored silently.
    if (AppUtils.isNetworkConnected(fragment.getActivity())) {
      boolean valid = false;
      fragment.amountValue = fragment.amountInput.getText().toString();
      fragment.pinValue = fragment.pinInput.getText().toString();
      // The amount is checked before the PIN, so only the first empty field is reported.
      if (fragment.amountValue.isEmpty()) {
        AppUtils.showToastMessage(fragment.getActivity(), "Enter Transaction Amount!");
      } else if (fragment.pinValue.isEmpty()) {
        AppUtils.showToastMessage(fragment.getActivity(), "Enter Transaction Pin!");
      } else
      {
        valid = true;
      }
      if (valid) {
        fragment.incorrectText.setVisibility(View.GONE);
        // The inline error from a previous attempt is hidden before the new request starts.
        ProgressDialog progressDialog = AppUtils.createProgressDialog(fragment.getActivity(), fragment.requireContext().getString(R.string.transaction_title), "Please wait, while it is processing.");
        progressDialog.show();
        String amount = fragment.amountValue;
        // The key names come from ApiEndpoints.USER_ID_KEY and TOKEN_KEY. Only the amount is passed
        // through Uri.encode.
        String url = ApiEndpoints.agentChargeAmountUrl + "?amount=" + Uri.encode(amount) + "&txnChargeApiName=WALLET&" +
            ApiEndpoints.USER_ID_KEY + "=" + SessionManager.getInstance(fragment.getActivity()).getUserId() + "&" +
            ApiEndpoints.TOKEN_KEY + "=" + SessionManager.getInstance(fragment.getActivity()).getToken();
        // WalletRequest does nothing beyond StringRequest, so the fragment argument does not
        // change how the request is sent.
        Request<String> request = new WalletRequest(fragment, Request.Method.GET, url, new ChargeResponseListener(fragment, progressDialog), new ChargeErrorListener(fragment, progressDialog));
        RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
        // As with the bank lookup, this policy has a zero initial timeout and no retries, and is
        // applied after queueing.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0f));
      }
    }
  }
}
