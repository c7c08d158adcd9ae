/*
 * Handles a server reply for EkycActivity, dismissing the progress dialog first and then branching
 * on "status". Status "1" passes the "data" object to EkycActivity.populateBankList. Statuses
 * "200" and "300" open AppInProgressActivity with "type" 0 or 1, and other statuses show the
 * server message through EkycActivity.showMessage. Parse failures and transport errors both show
 * the generic something_went_wrong text.
 */
package app.aeps.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.EkycActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.listener.ApiCallback;

public final class EkycCallback implements ApiCallback {
    public final EkycActivity activity;
    public final ProgressDialog dialog;

    public EkycCallback(EkycActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        dialog.dismiss();

        try {
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("1")) {
                // getJSONObject throws JSONException when "data" is missing or not an object, so a
                // "1" reply without it ends in the generic message rather than an empty list.
                JSONObject aepsBankList = jsonObject.getJSONObject("data");
                EkycActivity.populateBankList(activity, aepsBankList);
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
                EkycActivity.showMessage(activity, message);
            }
        } catch (JSONException ex) {
            String message = activity.getString(R.string.something_went_wrong);
            EkycActivity.showMessage(activity, message);
        }
    }

    @Override
    public void onError(String message) {
        // The incoming message is ignored; only the localized generic string is shown.
        String updatedMessage = activity.getString(R.string.something_went_wrong);
        dialog.dismiss();
        EkycActivity.showMessage(activity, updatedMessage);
    }
}
