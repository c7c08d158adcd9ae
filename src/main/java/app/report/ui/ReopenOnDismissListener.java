/*
 * Dismiss listener that shows the pinDialog of its DialogResponseHandler owner's fragment again
 * each time the watched dialog closes.
 */
package app.report.ui;

import android.content.DialogInterface;

public final class ReopenOnDismissListener implements DialogInterface.OnDismissListener {

    public final DialogResponseHandler owner;

    public ReopenOnDismissListener(DialogResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.fragment.pinDialog.show();
    }
}
