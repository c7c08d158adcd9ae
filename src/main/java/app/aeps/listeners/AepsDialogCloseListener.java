/*
 * Dismisses the dialog it was built with when its view is clicked, and holds no other state.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;

public final class AepsDialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public AepsDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
