/*
 * Closes the given dialog when its button is clicked; OtpResendCallback attaches it to the OK
 * button of the resend dialog.
 */
package app.login.handlers;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
