/*
 * Marks the fragment's next date pick as the end date and opens the date picker.
 */
package app.report.ui;

import android.view.View;

import app.core.net.model.DateField;
import f.f.a.a.AppUtils;

public final class ReportEndDateClickListener implements View.OnClickListener {
    public final TransactionReportFragment fragment;

    public ReportEndDateClickListener(TransactionReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // dateField is set before showDatePicker, which takes only getActivity(), so this field alone tells
        // an end-date pick apart from a start-date pick.
        fragment.dateField = DateField.END_DATE;
        // Nothing besides dateField is set here, and the picker is given only the activity.
        AppUtils.showDatePicker(fragment.getActivity());
    }
}
