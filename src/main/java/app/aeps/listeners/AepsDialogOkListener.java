package app.aeps.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsActivity;

/**
 * OK button of an AEPS dialog. It just closes that dialog.
 */
public final class AepsDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public AepsDialogOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // The read value is never used; only the dismiss below has an effect.
        int marker = AepsActivity.INITIAL_FLAG;
        dialog.dismiss();
    }
}
