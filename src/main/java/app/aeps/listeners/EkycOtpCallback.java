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
import kotlin.text.StringsKt;

/**
 * Handles the reply to an eKYC OTP send and switches between the send and resend buttons.
 */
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
        Button button = activity.getBinding().btnSendOtp;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnSendOtp");
        AppUtils.showView(button);
        Button button2 = activity.getBinding().btnReSendOtp;
        Intrinsics.checkNotNullExpressionValue(button2, "binding.btnReSendOtp");
        AppUtils.hideView(button2);
        dialog.dismiss();
        EkycActivity.showMessageDialog(activity, message);
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        dialog.dismiss();
        Button button = activity.getBinding().btnSendOtp;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnSendOtp");
        AppUtils.hideView(button);
        Button button2 = activity.getBinding().btnReSendOtp;
        Intrinsics.checkNotNullExpressionValue(button2, "binding.btnReSendOtp");
        AppUtils.showView(button2);
        // A missing "status" or "message" key makes getString throw, which ends in the generic
        // error dialog.
        try {
            String string = jSONObject.getString("status");
            String string2 = jSONObject.getString("message");
            // Status "1" is the only reply that keeps the user on this screen, with a status
            // dialog.
            if (StringsKt.equals(string, "1", true)) {
                final Dialog createStatusDialog = AppUtils.showTransactionStatusDialog(activity, string2, 1);
                createStatusDialog.show();
                ((Button) createStatusDialog.findViewById(R.id.btn_ok)).setOnClickListener(new OtpDialogDismissListener(createStatusDialog));
            } else {
                Intent intent;
                // "200" and "300" both open AppInProgressActivity with the server message, passing
                // type 0 and 1 respectively.
                if (StringsKt.equals(string, "200", true)) {
                    intent = new Intent(activity, AppInProgressActivity.class);
                    intent.putExtra("message", string2);
                    intent.putExtra("type", 0);
                } else if (StringsKt.equals(string, "300", true)) {
                    intent = new Intent(activity, AppInProgressActivity.class);
                    intent.putExtra("message", string2);
                    intent.putExtra("type", 1);
                } else {
                    // Any other status shows the server message and starts nothing.
                    EkycActivity ekycActivity = activity;
                    Intrinsics.checkNotNullExpressionValue(string2, "message");
                    EkycActivity.showMessageDialog(ekycActivity, string2);
                    return;
                }
                activity.startActivity(intent);
            }
        } catch (Exception unused) {
            AppUtils.showVolleyErrorDialog(activity, 1);
        }
    }
}
