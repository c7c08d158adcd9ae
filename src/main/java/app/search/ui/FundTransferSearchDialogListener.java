/*
 * Confirms the fund transfer search dialog. Non-empty text recreates the activity, rebuilding it
 * with the new searchValue, and closes the dialog; empty text shows a prompt and keeps the dialog
 * open.
 */
package app.search.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import f.f.a.a.AppUtils;

import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

public final class FundTransferSearchDialogListener implements View.OnClickListener {
    public final FundTransferSearchActivity activity;
    public final EditText searchInput;
    public final Dialog dialog;

    public FundTransferSearchDialogListener(FundTransferSearchActivity activity, EditText searchInput, Dialog dialog) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Assigned before the check, so an empty submit still replaces the previous searchValue
        // although nothing is recreated.
        activity.searchValue = searchInput.getText().toString();
        if (!activity.searchValue.isEmpty()) {
            activity.recreate();
            dialog.dismiss();
        } else {
            AppUtils.showToastMessage(activity, "Enter Search Input");
        }
    }
}
