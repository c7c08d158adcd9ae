package app.core.ui;

import android.content.DialogInterface;

/** Shared listener that dismisses the dialog it is attached to. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Has no state, so one shared instance serves every dialog; the which argument is ignored.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
