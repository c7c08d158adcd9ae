package app.search.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import f.f.a.a.AppUtils;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

public final class ReportSearchDialogListener implements View.OnClickListener {
    public final ReportSearchActivity activity;
    public final Dialog dialog;
    public final EditText searchInput;

    public ReportSearchDialogListener(ReportSearchActivity activity, Dialog dialog, EditText searchInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View v) {
        // searchValue is assigned only when the input is non-empty, so a blank entry keeps the
        // previous search. The dialog also stays open.
        if (!searchInput.getText().toString().isEmpty()) {
            activity.searchValue = searchInput.getText().toString();
            activity.recreate();
            dialog.dismiss();
        } else {
            AppUtils.showToastMessage(activity, "Enter search input");
        }
    }
}
