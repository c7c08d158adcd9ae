/*
 * Starts re-verification of the beneficiary on a tapped row. It shows a progress dialog, posts the
 * beneficiary id with apiId "4" to the re-verify endpoint, and passes the dialog, holder and
 * position to a VerifyCallback for the reply.
 */
package app.report.view;

import android.app.ProgressDialog;
import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.model.Beneficiary;
import f.f.a.a.AppUtils;

public final class VerifyBeneClickListener implements View.OnClickListener {
    public final BeneficiaryAdapter.BeneficiaryHolder holder;
    public final BeneficiaryAdapter owner;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(owner);
        // Read at click time, so the position follows the row's current place in the list.
        int position = holder.getAdapterPosition();
        Beneficiary beneficiary = owner.items.get(position);
        ProgressDialog progressDialog = AppUtils.createProgressDialog(owner.context, "Verifying...", "please wait while sender is verifying.");
        progressDialog.show();
        HashMap params = new HashMap();
        params.put("beneId", beneficiary.beneficiaryId);
        params.put("apiId", "4");
        ApiClient.postRequest(owner.context, ApiEndpoints.reverifyBeneficiaryUrl, params);
        // The handler is a static field, assigned after the request is posted. Each click replaces
        // the handler left by any earlier request.
        ApiClient.responseHandler = new VerifyCallback(owner, progressDialog, holder, position);
    }

    public VerifyBeneClickListener(BeneficiaryAdapter beneficiaryAdapter, BeneficiaryAdapter.BeneficiaryHolder beneficiaryHolder) {
        this.owner = beneficiaryAdapter;
        this.holder = beneficiaryHolder;
    }
}
