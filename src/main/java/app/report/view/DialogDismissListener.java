/*
 * Click listener that closes its given dialog, for whichever view it is set on, by calling
 * dismiss().
 */
package app.report.view;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    @Override
    public final void onClick( View view) {
        this.dialog.dismiss();
    }

    public DialogDismissListener( Dialog dialog) {
        this.dialog = dialog;
    }
}
