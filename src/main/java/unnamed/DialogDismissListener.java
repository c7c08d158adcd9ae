/*
 * Dismisses a held dialog on a click, if that dialog is not null. Kinds 0 and 1 behave the same,
 * and any other kind throws a NullPointerException. The dialog is stored as Object and cast only
 * at click time.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Object dialog;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                Dialog dialog2 = (Dialog) this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    /**
     * A non-Dialog object passed here fails with ClassCastException only when the view is clicked.
     */
    public DialogDismissListener(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
