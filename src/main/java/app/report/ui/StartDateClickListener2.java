package app.report.ui;

import android.view.View;

import app.core.net.model.DateField;
import f.f.a.a.AppUtils;

public final class StartDateClickListener2 implements View.OnClickListener {
    public final ReportFragment2 fragment;

    public StartDateClickListener2(ReportFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ReportFragment2 fragment = this.fragment;
        // dateField is set before showDatePicker, which takes only getActivity(), so this field alone tells
        // a start-date pick apart from an end-date pick.
        fragment.dateField = DateField.START_DATE;
        AppUtils.showDatePicker(fragment.getActivity());
    }
}
