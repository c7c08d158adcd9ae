/*
 * Opens the end date picker for PaymentReportFragment, limited to the span from the chosen start
 * date to one month after it. A start date must already be set. fromDate is rewritten to the
 * dd/MM/yyyy form and parsed, and the result becomes both the picker's initial day and its
 * minimum. After the picker is shown, a DateTextCallback is placed in AppUtils.dateListener.
 */
package app.report.ui;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.core.net.EndDateSetListener;
import f.f.a.a.AppUtils;

public final class EndDatePickerListener implements View.OnClickListener {
    public final PaymentReportFragment fragment;
    public final TextView dateView;

    public EndDatePickerListener(PaymentReportFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.fromDate.isEmpty()) {
            String sourceString = fragment.fromDate;
            StringBuilder stringBuilder = new StringBuilder();
            int length = sourceString.length();
            // Replaces each '-' with '/', so a dashed value such as dd-MM-yyyy matches the slash
            // pattern parsed below.
            for (int i = 0; i < length; ++i) {
                if (sourceString.charAt(i) != '-') {
                    stringBuilder.append(sourceString.charAt(i));
                } else {
                    stringBuilder.append("/");
                }
            }
            String slashedDate = stringBuilder.toString();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date startDate = new Date();
            // If parsing fails, startDate keeps the current moment from new Date(), so the allowed
            // range then starts today.
            try {
                startDate = sdf.parse(slashedDate);
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("DateTest", "exception " + e.getMessage());
            }

            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // The maximum is one calendar month after the start. Calendar clamps the day, so a
            // start on the 31st before a 30-day month ends on the 30th.
            calendar.add(Calendar.MONTH, 1);

            Date endDate = calendar.getTime();


            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            int year = startCalendar.get(Calendar.YEAR);
            int month = startCalendar.get(Calendar.MONTH);
            int day = startCalendar.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getActivity(), EndDateSetListener.listener,
                    year, month, day);
            // Minimum and maximum are epoch milliseconds of the parsed start and of start plus one
            // month; days outside that span are greyed out.
            datePickerDialog.getDatePicker().setMinDate(startDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(endDate.getTime());
            datePickerDialog.show();
            // Replaces the shared dateListener callback with DateTextCallback, so the picked day
            // is stored in toDate.
            AppUtils.dateListener = new DateTextCallback(fragment, dateView);
        } else {
            AppUtils.showToastMessage(fragment.getActivity(), "Select start date first");
        }

    }
}
