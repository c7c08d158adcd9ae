/*
 * Handles the reply to an OTP verification request, closing the progress dialog first. Status "1"
 * notifies the host through OtpFragmentListener with action 2 and an empty extra. Statuses "200"
 * and "300" open AppInProgressActivity with type 0 or 1. Any other status shows the server
 * message, prefixed with "message : ", in the fragment's error text.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpResponseHandler implements Response.Listener<String> {
    public final OtpFragment fragment;
    public final ProgressDialog dialog;

    public OtpResponseHandler(OtpFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String message = json.getString("message");
            if (status.equalsIgnoreCase("1")) {
                // listener is set in onAttach and cleared in onDetach, so this call needs the
                // fragment to still be attached.
                fragment.listener.onAction(2, "");
            } else {
                Intent intent;
                if (status.equalsIgnoreCase("200")) {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 0);
                } else {
                    if (!status.equalsIgnoreCase("300")) {
                        fragment.showError("message : " + message);
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 1);
                }
                fragment.startActivity(intent);
            }
        } catch (JSONException e) {
            // A body that is not JSON or lacks a key shows the same retry text as OtpErrorHandler.
            fragment.errorText.setText("Something went wrong!\nTry again");
            fragment.errorText.setVisibility(View.VISIBLE);
        }
    }
}
