package app.beneficiary;

import android.app.ProgressDialog;

/**
 * Dismisses the progress dialog when the request fails
 */
public final class ProgressDismissListener implements f.c.b.p_2.a {
  public final ProgressDialog progressDialog;

  public ProgressDismissListener(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  @Override
  public final void a(f.c.b.t error) {
    // Only the dialog is closed; the user gets no error message.
    progressDialog.dismiss();
  }
}
