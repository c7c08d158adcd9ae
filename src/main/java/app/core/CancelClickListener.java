/*
 * Stateless dialog button handler that only cancels the dialog; the shared INSTANCE is reused
 * instead of creating new listeners.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
