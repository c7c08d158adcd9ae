/*
 * Click handler that closes the dialog it was given, used for the fund request status dialog.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseFundRequestDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseFundRequestDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
