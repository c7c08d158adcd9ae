/*
 * Dismisses the transfer confirmation dialog it was built with when clicked; it has no other
 * effect.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;

public final class AmountTransferDialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public AmountTransferDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
