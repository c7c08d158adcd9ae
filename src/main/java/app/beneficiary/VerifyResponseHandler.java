/*
 * Handles the reply to the account verification request on AddAccountFragment. Status "1" writes
 * the server message into nameEdit and stores the reply's "isVerified" integer in isBankVerified,
 * which BeneficiaryRequest later sends. Statuses "200" and "300" open AppInProgressActivity with
 * type 0 or 1, and other statuses toast the message. Every path, including a body that is not
 * JSON, hides verifyProgress and shows verifyButton again.
 */
package app.beneficiary;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;

import f.f.a.a.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyResponseHandler implements Response.Listener<String> {
    public final AddAccountFragment fragment;

    public VerifyResponseHandler(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String message = json.getString("message");
            if (status.equalsIgnoreCase("1")) {
                fragment.nameEdit.setText(message);
                // A missing or non-integer "isVerified" throws after nameEdit was already set, so
                // the name stays and isBankVerified keeps its old value.
                fragment.isBankVerified = json.getInt("isVerified");
            } else {
                Intent intent;
                if (status.equalsIgnoreCase("200")) {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 0);
                    fragment.startActivity(intent);
                } else if (!status.equalsIgnoreCase("300")) {
                    AppUtils.showToast(fragment.getActivity(), message);
                } else {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 1);
                    fragment.startActivity(intent);
                }
            }
            // Restored after every parsed status; the catch repeats these two lines so a
            // JSONException also brings the button back.
            fragment.verifyProgress.setVisibility(View.GONE);
            fragment.verifyButton.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            fragment.verifyProgress.setVisibility(View.GONE);
            fragment.verifyButton.setVisibility(View.VISIBLE);
        }
    }
}
