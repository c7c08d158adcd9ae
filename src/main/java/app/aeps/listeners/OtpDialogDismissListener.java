/*
 * Dismisses the OTP status dialog it was built with when clicked.
 */
package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;

public final class OtpDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public OtpDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
