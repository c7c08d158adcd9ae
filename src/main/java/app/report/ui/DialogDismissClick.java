/*
 * Click listener that dismisses a dialog held as a plain Object, which must be a Dialog for the
 * cast to succeed; kind only selects a switch case, and cases 0 to 3 all just dismiss.
 */
package app.report.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClick implements View.OnClickListener {

    public final Object dialog;
    public final int kind;

    public DialogDismissClick(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) dialog).dismiss();
                break;
            case 1:
                ((Dialog) dialog).dismiss();
                break;
            case 2:
                ((Dialog) dialog).dismiss();
                break;
            case 3:
                ((Dialog) dialog).dismiss();
                break;
            default:
                // A kind outside 0 to 3 reaches throw null, which raises a NullPointerException on
                // every click.
                throw null;
        }
    }
}
