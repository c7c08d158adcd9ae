/*
 * Handles the reply to the micro-ATM login request. On status 1 it copies the matmId, merchant id,
 * PIN and super-merchant id from "data" into MatmActivity. It then saves those with the device id
 * as JSON under matm_details in SessionManager.prefs. Next it launches the SDK's
 * MicroAtmLoginScreen with the transaction details through the activity result registry, and
 * MatmResultHandler receives the outcome. Other statuses show a status dialog whose button closes
 * it. onError shows the request error dialog instead.
 */
package app.core.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.gson.Gson;
import com.peltevel.in.R;
import com.peltevel.in.activity.MatmActivity;

import org.json.JSONObject;

import f.f.a.a.AppUtils;
import app.core.SessionManager;
import app.core.listener.ApiCallback;
import app.core.model.MatmCredentials;
import app.util.StringBuilders;

public final class MatmLoginCallback implements ApiCallback {
    public final MatmActivity activity;

    public MatmLoginCallback(MatmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A null response is skipped entirely, including the dialog dismissal.
            if (response != null) {
                Dialog dialog = activity.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                Dialog progressDialog = activity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Read with getInt, which also accepts a numeric string such as "1".
                int status = response.getInt("status");
                String message = response.getString("message");
                if (status == 1) {
                    // Any of these keys missing throws JSONException, which escapes through the
                    // catch below.
                    JSONObject data = response.getJSONObject("data");
                    activity.matmId = data.getString("matmId");
                    data.getString("superMerchantPassword");
                    activity.merchantId = data.getString("merchantId");
                    activity.merchantPin = data.getString("merchantPin");
                    activity.superMerchantId = data.getString("superMerchantId");
                    if (activity.userPref.getUserType() == 2) {
                        activity.merchantPin = "1234";
                    }
                    // The credentials object is built after the user-type check, so it stores the
                    // PIN value that is also sent to the SDK.
                    MatmCredentials credentials = new MatmCredentials(activity.merchantId,
                            activity.merchantPin, activity.superMerchantId,
                            activity.deviceId);
                    // Saved through Gson as a single string entry. apply writes it asynchronously
                    // while the SDK screen is being launched.
                    SharedPreferences.Editor editor = SessionManager.prefs.edit();
                    editor.putString("matm_details", new Gson().toJson(credentials));
                    editor.apply();
                    Intent intent = new Intent(activity, MicroAtmLoginScreen.class);
                    intent.putExtra("MERCHANT_USERID", activity.merchantId);
                    intent.putExtra("MERCHANT_PASSWORD", activity.merchantPin);
                    intent.putExtra("AMOUNT", activity.amount);
                    intent.putExtra("REMARKS", activity.remark);
                    intent.putExtra("MOBILE_NUMBER", activity.customerMobile);
                    intent.putExtra("AMOUNT_EDITABLE", false);
                    // The transaction id is matmId with "tr" in front, e.g. matmId 4521 gives
                    // tr4521.
                    intent.putExtra("TXN_ID", "tr" + activity.matmId);
                    intent.putExtra("SUPER_MERCHANTID", activity.superMerchantId);
                    intent.putExtra("IMEI", activity.deviceId);
                    intent.putExtra("LATITUDE", activity.latitude);
                    intent.putExtra("LONGITUDE", activity.longitude);
                    intent.putExtra("TYPE", activity.transactionCode);

                    // registers the SDK screen for a result and launches it at once
                    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
                    MatmResultHandler resultCallback = new MatmResultHandler(activity);
                    ActivityResultRegistry registry = activity.getActivityResultRegistry();
                    // Each launch takes a fresh key from the activity's counter, e.g.
                    // activity_rq#0 then activity_rq#1, so repeated logins do not reuse a
                    // registration.
                    String key = StringBuilders.newBuilder("activity_rq#").append(activity.nextLocalRequestCode.getAndIncrement()).toString();
                    registry.register(key, contract, resultCallback).launch(intent);
                } else {
                    // Non-success replies show the server message in a status dialog of type 2.
                    Dialog statusDialog = AppUtils.showTransactionStatusDialog(activity, message, 2);
                    ((Button) statusDialog.findViewById(R.id.btn_ok)).setOnClickListener(new MatmErrorDialogCloseListener(statusDialog));
                    statusDialog.show();
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including JSONException from missing keys, propagates unchanged to
            // whoever invoked onSuccess.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onError(String error) {
        // The progress dialog may be null here, so it is checked before dismissing.
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The error text is not used; code 0 is passed to the shared error dialog.
        AppUtils.showVolleyErrorDialog(activity, 0);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
