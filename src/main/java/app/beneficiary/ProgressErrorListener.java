package app.beneficiary;

import android.app.ProgressDialog;

import com.peltevel.in.R;

/**
 * Error path of the charge lookup: closes the shared progress dialog, then shows a generic message
 * rather than the error's details.
 */
public final class ProgressErrorListener implements f.c.b.p_2.a {
  public final TransferFragment fragment;
  public final ProgressDialog progressDialog;

  public ProgressErrorListener(TransferFragment fragment, ProgressDialog progressDialog) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void a(f.c.b.t error) {
    progressDialog.dismiss();
    fragment.showError(fragment.x(R.string.something_went_wrong));
  }
}
