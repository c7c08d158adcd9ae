/*
 * Dismiss listener that reloads the mATM list when its dialog closes, by calling fetchMatms on the
 * MatmListFragment reached through a ReportResultHandler owner; the owner must be that type for
 * the cast to succeed.
 */
package app.report.ui;

import android.content.DialogInterface;

public final class DialogDismissRefresher implements DialogInterface.OnDismissListener {

    public final Object owner;
    public final int kind;

    public DialogDismissRefresher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((ReportResultHandler) owner).fragment.fetchMatms();
                break;
            case 1:
                ((ReportResultHandler) owner).fragment.fetchMatms();
                break;
            case 2:
                ((ReportResultHandler) owner).fragment.fetchMatms();
                break;
            default:
                // A kind outside 0 to 2 reaches throw null, which raises a NullPointerException
                // when the dialog is dismissed.
                throw null;
        }
    }
}
