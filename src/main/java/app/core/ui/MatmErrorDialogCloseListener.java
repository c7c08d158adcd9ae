/*
 * Click handler that closes the micro-ATM error status dialog it holds; the clicked view is
 * ignored.
 */
package app.core.ui;

import android.app.Dialog;
import android.view.View;

public final class MatmErrorDialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;

    public MatmErrorDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
