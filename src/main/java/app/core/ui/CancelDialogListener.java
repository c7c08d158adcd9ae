/*
 * Closes the dialog it was built with when the view it is attached to is clicked, such as the
 * cancel button in the fund transfer confirmation dialog.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
