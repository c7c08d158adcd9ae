/*
 * Meant for the OK button of the error dialog: any click dismisses the dialog held since
 * construction, whichever view was tapped.
 */
package app.core.net;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * OK on the network error dialog closes it.
 */
public final class ErrorDialogOkListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public ErrorDialogOkListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
