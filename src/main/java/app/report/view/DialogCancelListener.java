/*
 * Click listener that dismisses the dialog passed to its constructor, whatever view it is attached
 * to.
 */
package app.report.view;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    @Override
    public final void onClick( View view) {
        this.dialog.dismiss();
    }

    public DialogCancelListener( Dialog dialog) {
        this.dialog = dialog;
    }
}
