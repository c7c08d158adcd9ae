/*
 * Opens a date picker for PaymentReportFragment's start date, starting on today and capped at the
 * current moment so future days cannot be chosen. The dialog reports through
 * StartDateSetListener.listener.
 */
package app.report.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import app.core.net.StartDateSetListener;
import f.f.a.a.AppUtils;

public final class StartDatePickerListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;
    public final TextView dateView;

    public StartDatePickerListener(PaymentReportFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(fragment.getActivity(), StartDateSetListener.listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
        // Puts a DateValueListener in the shared AppUtils.dateListener slot, replacing whatever
        // was there before.
        AppUtils.dateListener = new DateValueListener(fragment, dateView);
    }
}
