/*
 * Receives the result of the eKYC OTP request and updates the activity. On both paths it closes
 * the progress dialog and swaps the send and resend buttons. The JSON status decides what follows:
 * "1" shows a success status dialog, "200" and "300" open the in-progress screen with type 0 or 1,
 * and any other status shows the server's message in a dialog.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.aeps.EkycActivity;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EkycOtpCallback implements ApiCallback {
    private final EkycActivity activity;
    private final ProgressDialog dialog;

    public EkycOtpCallback(EkycActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // On error the send button returns and resend is hidden, so the user starts again from the
        // first send.
        Button sendOtpButton = activity.getBinding().btnSendOtp;
        AppUtils.showView(sendOtpButton);
        Button resendOtpButton = activity.getBinding().btnReSendOtp;
        AppUtils.hideView(resendOtpButton);
        dialog.dismiss();
        EkycActivity.showMessageDialog(activity, message);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        dialog.dismiss();
        // Resend replaces send as soon as any response arrives, even one with a failure status.
        Button sendOtpButton = activity.getBinding().btnSendOtp;
        AppUtils.hideView(sendOtpButton);
        Button resendOtpButton = activity.getBinding().btnReSendOtp;
        AppUtils.showView(resendOtpButton);
        try {
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (status.equalsIgnoreCase("1")) {
                // The dialog is shown before its OK listener is attached. OK only dismisses it, so
                // the user stays on the eKYC screen.
                final Dialog statusDialog = AppUtils.showTransactionStatusDialog(activity, message, 1);
                statusDialog.show();
                ((Button) statusDialog.findViewById(R.id.btn_ok)).setOnClickListener(new OtpDialogDismissListener(statusDialog));
            } else {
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
                    // Returns so that no activity is started for an unknown status.
                    EkycActivity.showMessageDialog(activity, message);
                    return;
                }
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // A missing status or message key makes getString throw, which ends here with a
            // generic error dialog.
            AppUtils.showVolleyErrorDialog(activity, 1);
        }
    }
}
