/*
 * Closes the fragment's OTP dialog. It reads fragment.otpDialog at click time, so it closes
 * whichever dialog that field holds then.
 */
package app.beneficiary;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final BeneficiaryListFragment fragment;

    public DismissDialogClickListener(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.otpDialog.dismiss();
    }
}
