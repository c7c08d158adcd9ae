/*
 * Closes the dialog given at construction when its view is clicked; it keeps no other state.
 */
package app.search.ui;

import android.app.Dialog;
import android.view.View;

public final class ReportDismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public ReportDismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
