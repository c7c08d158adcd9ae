/*
 * Formats the date chosen in a picker dialog for the report search screen, writing a day-first
 * label to the view and a year-first value into the activity's date range.
 */
package app.search.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ReportSearchActivity activity;
    public final TextView dateView;
    public final int pickerKind;

    public DateSetListener(ReportSearchActivity activity, TextView dateView, int pickerKind) {
        this.activity = activity;
        this.dateView = dateView;
        this.pickerKind = pickerKind;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so adding one and zero-padding turns year 2024, month
        // 2, day 5 into the label "05-03-2024" and the stored value "2024-03-05".
        int monthNumber = month + 1;
        String monthText = String.valueOf(monthNumber);
        String dayText = String.valueOf(dayOfMonth);
        if (monthNumber < 10) {
            monthText = "0" + monthNumber;
        }
        if (dayOfMonth < 10) {
            dayText = "0" + dayOfMonth;
        }
        dateView.setText(dayText + "-" + monthText + "-" + year);
        String date = year + "-" + monthText + "-" + dayText;
        // Kind 1 (the start date) sets dateFrom; every other kind, including 2, sets dateTo.
        if (pickerKind == 1) {
            activity.dateFrom = date;
        } else {
            activity.dateTo = date;
        }
    }
}
