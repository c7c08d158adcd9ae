/*
 * Closes the progress dialog before anything else on both paths, so it does not stay open after a
 * reply, then leaves the reading of the reply wholly to the handler.
 */
package app.core.ui.billpay;

import android.app.ProgressDialog;

import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;

import app.core.listener.ApiCallback;
import f.f.a.a.AppUtils;

import org.json.JSONObject;

/**
 * Passes the settings response to EroNumberResponseHandler. Request errors and handler failures
 * both end in the activity's loadFailureHandler.
 */
public final class BillPayBillerInfoCallback implements ApiCallback {
    public final ProgressDialog progressDialog;
    public final BillPayActivity activity;
    public final EroNumberResponseHandler handler;

    public BillPayBillerInfoCallback(BillPayActivity activity, ProgressDialog progressDialog, EroNumberResponseHandler handler) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.handler = handler;
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        // A null message is joined as the text "null".
        AppUtils.showToastMessage(activity, "Something went wrong " + message);
        activity.loadFailureHandler.onLoadFailed();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        progressDialog.dismiss();
        // A null response only closes the progress dialog.
        if (jsonObject != null) {
            try {
                handler.handleResponse(jsonObject);
            } catch (Exception e) {
                AppUtils.showToastMessage(activity, "Something went wrong");
                activity.loadFailureHandler.onLoadFailed();
            }
        }
    }
}
