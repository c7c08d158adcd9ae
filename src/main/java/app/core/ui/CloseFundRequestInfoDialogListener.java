package app.core.ui;

import android.app.Dialog;
import android.view.View;

import com.peltevel.in.activity.FundRequestActivity;

/**
 * Closes the dialog passed in, the same as CloseFundRequestDialogListener.
 */
public final class CloseFundRequestInfoDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseFundRequestInfoDialogListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        int i2 = FundRequestActivity.DEFAULT_CODE;
        dialog2.dismiss();
    }
}
