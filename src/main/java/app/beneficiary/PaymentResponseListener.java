/*
 * Handles the reply to a money transfer post. It dismisses the progress dialog first and then
 * picks an outcome by status. Final transaction statuses clear the amount and PIN and show a
 * status dialog. "200" and "300" open AppInProgressActivity, and anything else shows the message
 * inline. Parse and network failures show a Volley error dialog instead.
 */
package app.beneficiary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseListener implements ApiCallback {
  public final TransferFragment fragment;
  public final ProgressDialog progressDialog;

  public PaymentResponseListener(TransferFragment fragment, ProgressDialog progressDialog) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
  }

  @Override
  public void onSuccess(JSONObject response) {
    try {
      // Dismissed before parsing, so the dialog closes whatever the outcome; the catch block
      // dismisses it again.
      progressDialog.dismiss();
      String status = response.getString("status");
      String message = response.getString("message");
      // Statuses 0, 18, 1, 2 and 3 are final results; each is a plain digit string, so the
      // Integer.parseInt below cannot fail for them.
      if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase("18") || status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2") || status.equalsIgnoreCase("3")) {

        // SET EMPTY DATA
        fragment.amountInput.setText("");
        fragment.pinInput.setText("");
        // The numeric status selects the dialog's presentation, e.g. "18" is passed as 18.
        Dialog dialog = AppUtils.showTransactionStatusDialog(fragment.getActivity(), message, Integer.parseInt(status));

        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new DismissDialogListener(dialog));
        // Closing the dialog, by the OK button or any other dismissal, runs
        // MainActivityRedirectListener with this listener.
        dialog.setOnDismissListener(new MainActivityRedirectListener(this));
        dialog.show();
      } else {
        Intent submitIntent;
        // As elsewhere, "200" gives type 0 and "300" gives type 1.
        if (status.equalsIgnoreCase("200")) {
          submitIntent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
          submitIntent.putExtra("message", message);
          submitIntent.putExtra("type", 0);
        } else if (status.equalsIgnoreCase("300")) {
          submitIntent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
          submitIntent.putExtra("message", message);
          submitIntent.putExtra("type", 1);
        } else {
          // Unlisted statuses show the server message inline and leave the entered amount and PIN
          // in place.
          fragment.incorrectText.setText(message);
          fragment.incorrectText.setVisibility(View.VISIBLE);
          return;
        }
        fragment.startActivity(submitIntent);
      }
    } catch (JSONException e) {
      // A missing "status" or "message" key shows the error dialog with code 1.
      progressDialog.dismiss();
      AppUtils.showVolleyErrorDialog(fragment.getActivity(), 1);
    }
  }

  @Override
  public void onError(String error) {
    // Request failures use code 0, separating them from the parse failures above.
    progressDialog.dismiss();
    AppUtils.showVolleyErrorDialog(fragment.getActivity(), 0);
  }
}
