/*
 * Handles the reply to a beneficiary verify request. The progress dialog is dismissed first on
 * both success and error, and the server message is shown as a toast. A status of 1 marks the
 * beneficiary as verified both on screen and in adapter.items.
 */
package app.report.view;

import android.app.ProgressDialog;

import com.peltevel.in.R;

import org.json.JSONObject;

import app.core.listener.ApiCallback;
import app.core.model.Beneficiary;
import f.f.a.a.AppUtils;

public class VerifyCallback implements ApiCallback {

    public final ProgressDialog progress;
    public final BeneficiaryAdapter.BeneficiaryHolder row;
    public final int position;

    public final BeneficiaryAdapter adapter;

    public VerifyCallback(BeneficiaryAdapter adapter, ProgressDialog progress, BeneficiaryAdapter.BeneficiaryHolder row, int position) {
        this.adapter = adapter;
        this.progress = progress;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject responseObject) {
        progress.dismiss();
        try {
            // getInt and getString throw JSONException when a key is missing or cannot be
            // converted, and that exception lands in the catch below.
            int status = responseObject.getInt("status");
            String message = responseObject.getString("message");
            AppUtils.showToastMessage(adapter.context, message);
            // Any status other than 1 leaves the icon and the model unchanged, so only the toast
            // shows the outcome.
            if (status == 1) {
                row.verifyIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.icon_success));
                Beneficiary beneficiary = adapter.items.get(position);
                beneficiary.verifyStatus = 1;
            }
        } catch (Exception e) {
            AppUtils.showToastMessage(adapter.context, "exception : " + e.getMessage());
        }
    }

    @Override
    public void onError(String errorMessage) {
        progress.dismiss();
        AppUtils.showToastMessage(adapter.context, "error : " + errorMessage);
    }
}
