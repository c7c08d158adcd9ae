/*
 * Turns the add-beneficiary server reply into UI, and the JSON "status" picks the path. Status "1"
 * toasts the message and hands the fragment's mobileNumber to its listener with action 1. Statuses
 * "200" and "300" open AppInProgressActivity with type 0 or 1, and any other status only toasts
 * the server message. The progress dialog shared with AddBeneficiaryErrorHandler is closed before
 * any of this.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.peltevel.in.activity.AppInProgressActivity;

import f.f.a.a.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddBeneficiaryResponseHandler implements Response.Listener<String> {
    public final WalletFragment fragment;
    public final ProgressDialog dialog;

    public AddBeneficiaryResponseHandler(WalletFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        // Dismissed before parsing so the dialog closes on every path, including a body that is
        // not JSON.
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String message = json.getString("message");
            if (status.equalsIgnoreCase("1")) {
                AppUtils.showToast(fragment.getActivity(), message);
                fragment.listener.onAction(1, fragment.mobileNumber);
            } else {
                Intent intent;
                if (status.equalsIgnoreCase("200")) {
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 0);
                } else {
                    // Any status other than 1, 200 or 300, for example "0", toasts the server
                    // message and returns before startActivity.
                    if (!status.equalsIgnoreCase("300")) {
                        AppUtils.showToast(fragment.getActivity(), message);
                        return;
                    }
                    intent = new Intent(fragment.getActivity(), AppInProgressActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("type", 1);
                }
                fragment.startActivity(intent);
            }
        } catch (JSONException e) {
            AppUtils.showToast(fragment.getActivity(), "Something went wrong!\nTry again");
        }
    }
}
