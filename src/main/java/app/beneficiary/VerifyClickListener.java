/*
 * Submit button on WalletFragment that adds a beneficiary. It copies first name, last name and
 * mobile number from their boxes into the fragment's fields, checks them in that order, and toasts
 * only the first empty one. When all three hold text, it shows a progress dialog and posts a
 * WalletFormRequest to the add-beneficiary endpoint. AddBeneficiaryResponseHandler and
 * AddBeneficiaryErrorHandler share that dialog and close it.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.core.RequestManager;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class VerifyClickListener implements View.OnClickListener {
    public final WalletFragment fragment;

    public VerifyClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            // Stored before validation, so the fields hold the latest text even when a check
            // fails; AddBeneficiaryResponseHandler later passes mobileNumber to the fragment's
            // listener.
            fragment.firstName = fragment.firstNameEdit.getText().toString();
            fragment.lastName = fragment.lastNameEdit.getText().toString();
            fragment.mobileNumber = fragment.mobileEdit.getText().toString();
            boolean valid;
            // Only the first failing check toasts: with both names empty, only "First name can't
            // be empty!" appears.
            if (fragment.firstName.isEmpty()) {
                AppUtils.showToast(fragment.getActivity(), "First name can't be empty!");
                valid = false;
            } else if (fragment.lastName.isEmpty()) {
                AppUtils.showToast(fragment.getActivity(), "Last name can't be empty!");
                valid = false;
            } else if (fragment.mobileNumber.isEmpty()) {
                AppUtils.showToast(fragment.getActivity(), "Mobile Number can't be empty");
                valid = false;
            } else {
                valid = true;
            }
            if (valid) {
                ProgressDialog dialog = AppUtils.createProgressDialog(fragment.getActivity(), "Processing", "Please wait.");
                dialog.show();
                Request<String> request = new WalletFormRequest(fragment, Request.Method.POST, ApiEndpoints.addBeneficiaryUrl,
                        new AddBeneficiaryResponseHandler(fragment, dialog), new AddBeneficiaryErrorHandler(fragment, dialog));
                RequestManager.getInstance(fragment.getActivity()).addToRequestQueue(request);
                // Asks for a 0 ms initial timeout and no retries, as TimeUnit.SECONDS.toMillis(0L)
                // is 0.
                request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(0L), 0, 1.0F));
            }
        }
    }
}
