/*
 * Dismisses the dialog held since construction when a cancel event arrives, such as the back key;
 * the dialog passed to onCancel is not what gets closed, the field is.
 */
package app.core.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Back on the network error dialog closes it.
 */
public final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    public final Dialog dialog;
    public final Context context;

    public ErrorDialogCancelListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
