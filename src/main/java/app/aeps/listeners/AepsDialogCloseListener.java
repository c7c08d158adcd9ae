package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsActivity;

/**
 * Close button of an AEPS dialog. It only closes that dialog.
 */
public final class AepsDialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public AepsDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // This value is not used; the click only closes the dialog.
        int marker = AepsActivity.INITIAL_FLAG;
        dialog.dismiss();
    }
}
