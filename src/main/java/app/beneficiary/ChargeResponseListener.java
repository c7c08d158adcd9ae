/*
 * Reads the charge lookup's JSON reply into TransferFragment's totalAmount, transferAmount and
 * txnCharge, which showConfirmDialog then displays. Every reply must carry status and message;
 * with status "1" it also needs totalAmount and result with txnAmount, total and charge. The
 * progress dialog passed in is dismissed last on every path.
 */
package app.beneficiary;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.content.Intent;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the charge lookup reply. Status "1" stores the amounts and opens the confirm dialog;
 * "200" and "300" open AppInProgressActivity.
 */
public final class ChargeResponseListener implements Response.Listener<String> {
  public final TransferFragment fragment;
  public final ProgressDialog progressDialog;

  public ChargeResponseListener(TransferFragment fragment, ProgressDialog progressDialog) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onResponse(String response) {
    try {
      JSONObject object = new JSONObject(response);
      String status = object.getString("status");
      String message = object.getString("message");
      if (status.equalsIgnoreCase("1")) {
        // Fields are assigned one at a time, so a key missing partway leaves the earlier ones
        // updated and no dialog shown; a missing charge, for example, keeps the new totalAmount
        // and transferAmount.
        fragment.totalAmount = object.getString("totalAmount");
        JSONObject result = object.getJSONObject("result");
        fragment.transferAmount = result.getString("txnAmount");
        // The value is not kept, but a missing "total" key throws here, which sends the reply to
        // the generic error branch before the confirm dialog opens.
        result.getString("total");
        fragment.txnCharge = result.getString("charge");
        fragment.showConfirmDialog();
      } else {
        if (status.equalsIgnoreCase("200")) {
          Intent submitIntent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
          submitIntent.putExtra("message", message);
          // The same screen opens for "200" and "300"; type 0 or 1 tells them apart.
          submitIntent.putExtra("type", 0);
          fragment.startActivity(submitIntent);
        } else if (status.equalsIgnoreCase("300")) {
          Intent submitIntent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
          submitIntent.putExtra("message", message);
          submitIntent.putExtra("type", 1);
          fragment.startActivity(submitIntent);
        } else {
          // Any other status shows the server's message in the fragment's error text.
          fragment.showError(message);
        }
      }
    } catch (JSONException e) {
      fragment.showError(fragment.getString(R.string.something_went_wrong));
    }
    // Runs after both the handled statuses and a JSON parse failure.
    progressDialog.dismiss();
  }
}
