/*
 * Handles the server reply to a request made from AepsActivity. It dismisses the progress dialog
 * first and then branches on the reply's "status" string. Status "1" hands the "data" object to
 * AepsActivity.populateBankNames. Statuses "200" and "300" open AppInProgressActivity with the
 * server message and a "type" extra of 0 or 1, and any other status shows the message in a dialog.
 * Parse failures and transport errors both end in the generic something_went_wrong dialog.
 */
package app.aeps.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.AepsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;

public class AepsActivityCallback implements ApiCallback {
    public final AepsActivity activity;
    public final ProgressDialog dialog;

    public AepsActivityCallback(AepsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Dismissed before parsing so the progress dialog closes on every outcome, including a
        // malformed reply.
        dialog.dismiss();

        try {
            // getString throws JSONException when "status" or "message" is absent, which skips
            // every branch and lands in the catch below.
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("1")) {
                JSONObject aepsBankList = jsonObject.getJSONObject("data");
                AepsActivity.populateBankNames(activity, aepsBankList);
            } else if (status.equalsIgnoreCase("200")) {
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
            } else if (status.equalsIgnoreCase("300")) {
                Intent intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            } else {
                AepsActivity.showMessageDialog(activity, message);
            }
        } catch (JSONException ex) {
            String message = activity.getString(R.string.something_went_wrong);
            AepsActivity.showMessageDialog(activity, message);
        }
    }

    @Override
    public void onError(String message) {
        // The server-supplied text is overwritten, so a transport error shows only the localized
        // generic message.
        message = activity.getString(R.string.something_went_wrong);
        dialog.dismiss();
        AepsActivity.showMessageDialog(activity, message);
    }
}
