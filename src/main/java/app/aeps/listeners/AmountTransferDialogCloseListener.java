package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;

/**
 * Cancel button of the settlement confirm dialog; closes the dialog only.
 */
public final class AmountTransferDialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public AmountTransferDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // This value is not used afterwards.
        int marker = AepsAmountTransferActivity.DEFAULT_FLAG;
        dialog.dismiss();
    }
}
