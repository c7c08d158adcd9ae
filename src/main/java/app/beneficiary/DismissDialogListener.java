/*
 * Click listener that dismisses the single Dialog it was given at construction, rather than
 * looking a dialog up on a fragment.
 */
package app.beneficiary;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
