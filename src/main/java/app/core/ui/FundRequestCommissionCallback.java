/*
 * Receives the deposit-charge reply sent after the fund request form passes validation. The shared
 * progress dialog is dismissed first. Status 1 passes the server message to
 * FundRequestActivity.showConfirmDialog; any other status shows that message as a toast.
 */
package app.core.ui;

import android.app.ProgressDialog;

import com.peltevel.in.activity.FundRequestActivity;

import org.json.JSONObject;

import f.f.a.a.AppUtils;
import app.core.listener.ApiCallback;

public class FundRequestCommissionCallback implements ApiCallback {
    public final FundRequestActivity activity;
    public final ProgressDialog progressDialog;

    public FundRequestCommissionCallback(FundRequestActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        try {
            // Status is read as an int here, unlike the string comparisons in the other fund
            // callbacks.
            int status = response.getInt("status");
            String message = response.getString("message");
            if (status == 1)
                FundRequestActivity.showConfirmDialog(this.activity, message);
            else {
                AppUtils.showToastMessage(activity, message);
            }
        } catch (Exception e) {
            // Parse failures and network errors both append the same retry hint to the toast text.
            AppUtils.showToastMessage(activity, e.getMessage() + "\nplease try again!");

        }
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        AppUtils.showToastMessage(activity, message + "\nplease try again!");
    }
}
