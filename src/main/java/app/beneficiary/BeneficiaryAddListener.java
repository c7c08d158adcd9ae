/*
 * Parses the server's reply to an add-beneficiary request and returns the fragment from its
 * loading state to the form. Statuses "200" and "300" open AppInProgressActivity with the message.
 * Every other status puts the message in the fragment's error text. Status "1" also notifies the
 * host listener first.
 */
package app.beneficiary;

import com.android.volley.Response;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of adding a beneficiary
 */
public final class BeneficiaryAddListener implements Response.Listener<String> {
  public final AddAccountFragment fragment;

  public BeneficiaryAddListener(AddAccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(String response) {
    try {
      // The form is shown again before parsing, so the view is reset even when the JSON turns out
      // malformed.
      fragment.loadingView.setVisibility(View.GONE);
      fragment.successView.setVisibility(View.GONE);
      fragment.formView.setVisibility(View.VISIBLE);
      JSONObject object = new JSONObject(response);
      String status = object.getString("status");
      String message = object.getString("message");
      // Status "1" calls onAction(4, "BeneficiaryAdded") and then still reaches the final else
      // below, so its message also appears in errorText.
      if (status.equalsIgnoreCase("1")) {
        fragment.listener.onAction(4, "BeneficiaryAdded");
      }

      Intent submitIntent;
      // "200" maps to type 0 and "300" to type 1 in the intent extras.
      if (status.equalsIgnoreCase("200")) {
        submitIntent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
        submitIntent.putExtra("message", message);
        submitIntent.putExtra("type", 0);
      } else if (status.equalsIgnoreCase("300")) {
        submitIntent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
        submitIntent.putExtra("message", message);
        submitIntent.putExtra("type", 1);
      } else {
        // Any other status, such as "0" or "1", shows the server message inline and returns
        // without starting an activity.
        fragment.errorText.setText(message);
        fragment.errorText.setVisibility(View.VISIBLE);
        return;
      }
      fragment.startActivity(submitIntent);
    } catch (JSONException e) {
      // A reply missing "status" or "message" only restores the form; no error text is shown.
      fragment.loadingView.setVisibility(View.GONE);
      fragment.successView.setVisibility(View.GONE);
      fragment.formView.setVisibility(View.VISIBLE);
    }
  }
}
