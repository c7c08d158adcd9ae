/*
 * Shown date pickers use the shared instance as their listener. AppUtils.dateListener must be set
 * before a day is picked, because the callback goes through that static field.
 */
package app.core.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import f.f.a.a.AppUtils;

import java.util.Locale;

/**
 * Hands the picked day, as yyyy-MM-dd, to AppUtils.dateListener.
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Holds no state, so one instance serves every picker.
     */
    public static final DatePickerListener INSTANCE = new DatePickerListener();

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based.
        AppUtils.dateListener.onDateSelected(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
