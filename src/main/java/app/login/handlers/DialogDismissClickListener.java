/*
 * Closes the given dialog on click; OtpRegisterCallback attaches it to the OK button, and that
 * dismissal then fires the dialog's dismiss listener.
 */
package app.login.handlers;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
