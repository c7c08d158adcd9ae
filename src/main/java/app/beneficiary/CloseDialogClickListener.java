/*
 * Close button for the delete-confirmation dialog. It dismisses the fragment's confirmDialog and
 * sets actionEnabled back to true, as DeleteResponseHandler also does once a reply arrives.
 */
package app.beneficiary;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final BeneficiaryListFragment fragment;

    public CloseDialogClickListener(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.confirmDialog.dismiss();
        fragment.actionEnabled = true;
    }
}
