/*
 * Dismisses the dialog passed at construction when the view it is attached to is clicked.
 */
package app.core.ui.billpay;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissClickListener(Dialog dialog) { this.dialog = dialog; }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
