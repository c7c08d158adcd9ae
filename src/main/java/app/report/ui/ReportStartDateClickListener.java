/*
 * Starts a start-date pick for TransactionReportFragment: it sets the fragment's dateField to
 * START_DATE and opens AppUtils' picker on the fragment's activity, and onDateSelected later reads
 * dateField to store the date as startDate.
 */
package app.report.ui;

import android.view.View;

import app.core.net.model.DateField;
import f.f.a.a.AppUtils;

public final class ReportStartDateClickListener implements View.OnClickListener {
    public final TransactionReportFragment fragment;

    public ReportStartDateClickListener(TransactionReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // dateField is set before showDatePicker, which takes only getActivity(), so this field alone tells
        // a start-date pick apart from an end-date pick.
        fragment.dateField = DateField.START_DATE;
        AppUtils.showDatePicker(fragment.getActivity());
    }
}
