/*
 * Closes the dialog it was built with when its view is clicked.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseSearchDialogListener implements View.OnClickListener {
    /**
     * The dialog is fixed at construction, so one listener serves one dialog.
     */
    public final Dialog dialog;

    public CloseSearchDialogListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog; nothing entered in it is applied.
     */
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }

}
