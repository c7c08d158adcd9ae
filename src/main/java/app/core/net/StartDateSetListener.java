/*
 * Formats the pick with Locale.US digits and pushes it into AppUtils.dateListener, which must be
 * set beforehand; day 5 of month index 0 gives "05-01-" then the four-digit year.
 */
package app.core.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import f.f.a.a.AppUtils;

import java.util.Locale;

/**
 * The payment report's date pickers: hand the picked day, as dd-MM-yyyy, to AppUtils.dateListener.
 */
public final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public static final DatePickerDialog.OnDateSetListener listener = new StartDateSetListener();

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based.
        AppUtils.dateListener.onDateSelected(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
    }
}
