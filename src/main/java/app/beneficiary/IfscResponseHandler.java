/*
 * Fills AddAccountFragment's IFSC box from the server's reply to a lookup. On status "1" the
 * reply's "ifsc" value is written into ifscEdit. Statuses "200" and "300" open
 * AppInProgressActivity, and any other status toasts the server message.
 */
package app.beneficiary;

import android.content.Intent;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;

import f.f.a.a.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class IfscResponseHandler implements Response.Listener<String> {
    public final AddAccountFragment fragment;

    public IfscResponseHandler(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String message = json.getString("message");
            // Status is compared as a string, ignoring case. If "status" or "message" is missing,
            // a JSONException is thrown and a retry toast is shown.
            if (status.equalsIgnoreCase("1")) {
                // An empty value is still written after the toast, which clears the box so the
                // user can type the code by hand.
                String ifsc = json.getString("ifsc");
                if (ifsc.isEmpty()) {
                    AppUtils.showToast(fragment.getActivity(), "IFSC Code not available for current bank. try it manually");
                }
                fragment.ifscEdit.setText(ifsc);
            } else {
                Intent intent;
                // statuses 200 and 300 open the in-progress screen with a different type
                if (status.equalsIgnoreCase("200")) {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 0);
                } else {
                    if (!status.equalsIgnoreCase("300")) {
                        AppUtils.showToast(fragment.getActivity(), message);
                        // Returning here makes the toast the only effect for a status such as "0"
                        // and skips startActivity.
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 1);
                }
                fragment.startActivity(intent);
            }
        } catch (JSONException e) {
            // A status-1 reply without "ifsc" also ends here, leaving ifscEdit unchanged.
            AppUtils.showToast(fragment.getActivity(), "Something went wrong!\nTry again");
        }
    }
}
