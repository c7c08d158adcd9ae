/*
 * Posts the approve form to ApiEndpoints.approveRequest, using values gathered on the owning
 * AgentRequestAdapter plus the typed remark. It shows a progress dialog, and
 * PaymentResponseCallback receives that dialog together with the owner.
 */
package app.report.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class SubmitApproveClick implements View.OnClickListener {

    public final AgentRequestAdapter owner;

    public final EditText remarkInput;

    public SubmitApproveClick(AgentRequestAdapter owner, EditText remarkInput) {
        this.owner = owner;

        this.remarkInput = remarkInput;
    }

    @Override
    public final void onClick(View v) {
        // The typed text goes out as approve_remark, separately from owner.remark, which is sent
        // as remark.
        String approveRemark = remarkInput.getText().toString();
        ProgressDialog progress = AppUtils.createProgressDialog(owner.context, "Processing", "Please wait, while it is processing...");
        progress.show();
        HashMap<String, String> params = new HashMap<>();
        // Any owner field that is still null here is put into the map as null, since HashMap
        // accepts null values.
        params.put("id", owner.requestId);
        params.put("status_id", owner.statusId);
        params.put("remark", owner.remark);
        params.put("amount", owner.amount);
        params.put("rer_id", owner.refId);
        // payment_mode is the constant "2" for every submission.
        params.put("payment_mode", "2");
        params.put("pay_type", owner.payType);
        params.put("bank_nm", owner.bankName);
        params.put("approve_remark", approveRemark);
        params.put("b_charge_id", owner.bankChargeId);
        String url = ApiEndpoints.approveRequest;
        ApiClient.postRequest(owner.context, url, params);
        // ApiClient.responseHandler is one shared static field, so a later request's assignment replaces
        // this handler.
        ApiClient.responseHandler = new PaymentResponseCallback(owner, progress);
    }
}
