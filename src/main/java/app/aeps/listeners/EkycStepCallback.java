/*
 * Handles the response to an eKYC step request. It closes the progress dialog, then reads status
 * and message from the JSON. Status "1" moves the screen from the step one card to the step two
 * card. "200" and "300" hand over to the in-progress screen with type 0 or 1. Any other status, or
 * an error, shows the message in a dialog and leaves the screen as it is.
 */
package app.aeps.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.cardview.widget.CardView;

import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.EkycActivity;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EkycStepCallback implements ApiCallback {
    private final EkycActivity activity;
    private final ProgressDialog dialog;

    public EkycStepCallback(EkycActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        dialog.dismiss();
        EkycActivity.showMessageDialog(activity, message);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        dialog.dismiss();
        try {
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (status.equalsIgnoreCase("1")) {
                // Step two is shown before step one is hidden, and the return that follows means
                // no other screen opens.
                CardView stepTwoCard = activity.getBinding().cardStep2;
                AppUtils.showView(stepTwoCard);
                CardView stepOneCard = activity.getBinding().cardStep1;
                AppUtils.hideView(stepOneCard);
                return;
            }
            Intent intent;
            if (status.equalsIgnoreCase("200")) {
                intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 0);
            } else if (status.equalsIgnoreCase("300")) {
                intent = new Intent(activity, AppInProgressActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("type", 1);
            } else {
                // An unknown status shows the message and starts no activity.
                EkycActivity.showMessageDialog(activity, message);
                return;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // A missing key or a parse failure ends in the generic error dialog.
            AppUtils.showVolleyErrorDialog(activity, 1);
        }
    }
}
