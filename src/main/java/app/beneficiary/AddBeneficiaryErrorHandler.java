/*
 * Handles a failed add-beneficiary request from the wallet form. It closes the progress dialog
 * that VerifyClickListener opened and shows a generic retry toast, whatever the VolleyError holds.
 */
package app.beneficiary;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import f.f.a.a.AppUtils;

public final class AddBeneficiaryErrorHandler implements Response.ErrorListener {
    public final WalletFragment fragment;
    public final ProgressDialog dialog;

    public AddBeneficiaryErrorHandler(WalletFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        AppUtils.showToast(fragment.getActivity(), "Something went wrong!\nTry again");
    }
}
