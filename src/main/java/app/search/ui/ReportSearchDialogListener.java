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
        // searchInput is assigned only when the search is complete: both dates for a date search,
        // the text for the others. Otherwise the previous search stays and the dialog stays open.
        boolean dateSearch = activity.searchType.equalsIgnoreCase("DATE");
        if (dateSearch ? !activity.dateFrom.isEmpty() && !activity.dateTo.isEmpty() : !searchInput.getText().toString().isEmpty()) {
            activity.searchInput = searchInput.getText().toString();
            activity.recreate();
            dialog.dismiss();
        } else {
            AppUtils.showToastMessage(activity, dateSearch ? "select start and end date" : "Enter search input");
        }
    }
}
