/*
 * Builds the two kinds of dialog the screens use: createDialog turns a DialogType into AppUtils'
 * status code and fills the optional message line, while showProgressDialog shows a spinner at
 * once and returns it for the caller to dismiss.
 */
package app.core.net;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltevel.in.R;

import app.core.net.dialog.DialogType;
import f.f.a.a.AppUtils;

/**
 * Status and progress dialogs for the screens written against a dialog factory; the status dialog
 * is AppUtils' transaction status dialog, with an optional message under its heading.
 */
public final class DialogFactory {
    /**
     * Both methods are static, so this instance holds no state and calls through it behave the
     * same.
     */
    public static final DialogFactory INSTANCE = new DialogFactory();

    /** Shows a status dialog (its OK button is R.id.btn_ok); message may be null. */
    public static Dialog createDialog(Context context, String heading, DialogType type, String message) {
        // SUCCESS gives 1, FAILED 2 and PENDING 3; ALERT or a null type falls through to 0.
        int status = type == DialogType.SUCCESS ? 1 : type == DialogType.FAILED ? 2 : type == DialogType.PENDING ? 3 : 0;
        Dialog dialog = AppUtils.showTransactionStatusDialog(context, heading, status);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    /** Shows a spinner that only the caller dismisses. */
    public static ProgressDialog showProgressDialog(Context context, String title) {
        ProgressDialog dialog = AppUtils.createProgressDialog(context, title, "");
        dialog.show();
        return dialog;
    }
}
