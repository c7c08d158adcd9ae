/*
 * Handles the reply to an mATM status check started by MatmListFragment. It closes the fragment's
 * loadingDialog, builds a result dialog with the server's message and wires the dialog's OK button
 * to dismiss it. For statuses 1, 2 and 4 it also sets a DialogDismissRefresher, so closing the
 * dialog reloads the list.
 */
package app.report.ui;

import android.app.Dialog;
import android.widget.Button;

import com.peltevel.in.R;

import app.core.listener.ApiCallback;
import app.core.net.DialogFactory;
import app.core.net.dialog.DialogType;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportResultHandler implements ApiCallback {

    public final MatmListFragment fragment;

    public ReportResultHandler(MatmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        // A failed request only closes the loading dialog; no message is shown.
        if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        Dialog dialog;
        DialogDismissRefresher listener;
        DialogFactory dlgFactory = DialogFactory.INSTANCE;
        // The loading dialog is closed first, whatever the reply holds, even when response is
        // null.
        if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
        if (response != null) {
            int status = response.getInt("status");
            String message = response.getString("message");
            // Status 1 gives a SUCCESS dialog, 2 a FAILED one and 4 an ALERT one; any other value,
            // such as 3, also gives FAILED.
            switch (status) {
                case 1:
                    dialog = dlgFactory.createDialog(fragment.requireContext(), message, DialogType.SUCCESS, null);
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissClick(0, dialog));
                    // The kind numbers passed to DialogDismissClick and DialogDismissRefresher
                    // only pick a switch case, and within each class every case does the same
                    // thing.
                    listener = new DialogDismissRefresher(0, this);
                    break;
                case 2:
                    dialog = dlgFactory.createDialog(fragment.requireContext(), message, DialogType.FAILED, null);
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissClick(1, dialog));
                    listener = new DialogDismissRefresher(1, this);
                    break;
                case 4:
                    dialog = dlgFactory.createDialog(fragment.requireContext(), message, DialogType.ALERT, null);
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissClick(2, dialog));
                    listener = new DialogDismissRefresher(2, this);
                    break;
                default:
                    dialog = dlgFactory.createDialog(fragment.requireContext(), message, DialogType.FAILED, null);
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissClick(3, dialog));
                    // The default case returns before a dismiss listener is set, so closing this
                    // dialog does not reload the list.
                    return;
            }
            // Reached only for statuses 1, 2 and 4.
            dialog.setOnDismissListener(listener);
        }
    }
}
