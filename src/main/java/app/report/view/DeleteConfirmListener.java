/*
 * Shows the delete confirmation dialog for one beneficiary row when its delete control is tapped.
 * The click reaches the BeneficiaryListFragment through the adapter's listener. The fragment's
 * actionEnabled flag acts as a single-action gate. The dialog is stored in the fragment's
 * confirmDialog field, and the close and delete listeners built here are given the fragment.
 */
package app.report.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevel.in.R;

import app.beneficiary.BeneficiaryListFragment;
import app.beneficiary.BeneficiaryRowListener;
import app.beneficiary.CloseDialogClickListener;
import app.beneficiary.DeleteBeneficiaryClickListener;
import f.f.a.a.AppUtils;

/**
 * Opens the delete confirmation for the beneficiary at a position fixed when this listener was
 * made. The adapter's listener must be a BeneficiaryRowListener, or the cast fails.
 */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final BeneficiaryAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View view) {
        BeneficiaryRowListener dialogListener = (BeneficiaryRowListener) adapter.listener;
        // With no network the tap does nothing at all: no dialog, no toast, and actionEnabled is
        // left unchanged.
        if (AppUtils.isNetworkConnected(dialogListener.fragment.getActivity())) {
            BeneficiaryListFragment beneficiaryListFragment = dialogListener.fragment;
            // only one delete may be in progress at a time
            if (beneficiaryListFragment.actionEnabled) {
                // Cleared before the dialog is built, so a second tap goes to the toast below.
                // Nothing in this method sets the flag back to true.
                beneficiaryListFragment.actionEnabled = false;
                beneficiaryListFragment.confirmDialog = AppUtils.createLayoutDialog(beneficiaryListFragment.getActivity(), R.layout.dialog_bene_delete_conform);
                ImageButton dismissButton = (ImageButton) beneficiaryListFragment.confirmDialog.findViewById(R.id.btn_dismiss);
                Button cancelButton = (Button) beneficiaryListFragment.confirmDialog.findViewById(R.id.btn_cancel);
                Button deleteButton = (Button) beneficiaryListFragment.confirmDialog.findViewById(R.id.btn_delete);
                LinearLayout actionLayout = (LinearLayout) beneficiaryListFragment.confirmDialog.findViewById(R.id.ll_action);
                TextView processingText = (TextView) beneficiaryListFragment.confirmDialog.findViewById(R.id.tv_delete_processing);
                cancelButton.setOnClickListener(new CloseDialogClickListener(beneficiaryListFragment));
                dismissButton.setOnClickListener(new CloseDialogClickListener(beneficiaryListFragment));
                // The delete listener gets the action layout and the processing text view from
                // this dialog, along with the position captured when this listener was made.
                deleteButton.setOnClickListener(new DeleteBeneficiaryClickListener(beneficiaryListFragment, actionLayout, processingText, position));
                beneficiaryListFragment.confirmDialog.show();
                return;
            }
            // Reached only when the network is up and actionEnabled is already false.
            AppUtils.showToastMessage(beneficiaryListFragment.getActivity(), "one item is on process! please wait");
        }
    }

    public DeleteConfirmListener(BeneficiaryAdapter beneficiaryAdapter, int position) {
        this.adapter = beneficiaryAdapter;
        this.position = position;
    }
}
