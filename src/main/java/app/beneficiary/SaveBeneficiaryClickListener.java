/*
 * Save button for AddAccountFragment. Once the network check and the fragment's validateForm pass,
 * the name typed in nameEdit is stored in beneficiaryName. If that name is not empty, the form is
 * hidden, the loading and success views are shown, and a BeneficiaryRequest is posted to the save
 * endpoint with BeneficiaryAddListener and ViewResetListener as its callbacks.
 */
package app.beneficiary;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class SaveBeneficiaryClickListener implements View.OnClickListener {
    public final AddAccountFragment fragment;

    public SaveBeneficiaryClickListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkConnected(fragment.getActivity()) && fragment.validateForm()) {
            // The assignment happens before the empty check, so beneficiaryName is updated even
            // when the toast below rejects the name.
            if (!(fragment.beneficiaryName = fragment.nameEdit.getText().toString()).isEmpty()) {
                fragment.loadingView.setVisibility(View.VISIBLE);
                fragment.successView.setVisibility(View.VISIBLE);
                fragment.formView.setVisibility(View.GONE);
                Request<String> request = new BeneficiaryRequest(fragment, Request.Method.POST, ApiEndpoints.saveBeneficiaryUrl,
                        new BeneficiaryAddListener(fragment), new ViewResetListener(fragment));
                RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
                // Same policy as the other submit listeners: a 0 ms initial timeout and no
                // retries.
                request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0F));
            } else {
                AppUtils.showToast(fragment.getActivity(), "Beneficiary name can't be empty!");
            }
        }
    }
}
