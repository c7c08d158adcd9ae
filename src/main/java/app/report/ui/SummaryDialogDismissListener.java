/*
 * Click listener that only dismisses the dialog passed to its constructor.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;

public final class SummaryDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SummaryDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
