/*
 * Click handler that dismisses its stored dialog on any click and ignores the clicked view.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseFundRequestInfoDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseFundRequestInfoDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
