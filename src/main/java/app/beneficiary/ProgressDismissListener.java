/*
 * Error listener for a request that shows a progress dialog, so a failed request does not leave
 * the dialog on screen. Successful responses are not handled here.
 */
package app.beneficiary;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.ProgressDialog;

/**
 * Dismisses the progress dialog when the request fails
 */
public final class ProgressDismissListener implements Response.ErrorListener {
  public final ProgressDialog progressDialog;

  public ProgressDismissListener(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    progressDialog.dismiss();
  }
}
