/*
 * Volley calls this instead of ChargeResponseListener when the charge lookup fails; showError puts
 * the text into TransferFragment's incorrectText view.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.ProgressDialog;

import com.peltevel.in.R;

/**
 * Error path of the charge lookup: closes the shared progress dialog, then shows a generic message
 * rather than the error's details.
 */
public final class ChargeErrorListener implements Response.ErrorListener {
  public final TransferFragment fragment;
  public final ProgressDialog progressDialog;

  public ChargeErrorListener(TransferFragment fragment, ProgressDialog progressDialog) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    progressDialog.dismiss();
    fragment.showError(fragment.getString(R.string.something_went_wrong));
  }
}
