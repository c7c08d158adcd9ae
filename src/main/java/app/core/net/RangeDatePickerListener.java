/*
 * Forwards every pick, arguments unchanged, to DatePickerListener.INSTANCE, so both pickers share
 * one handling; this stateless singleton may be reused by any number of dialogs.
 */
package app.core.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The picker with a range hands on its day the same way as the plain one.
 */
public final class RangeDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public static final RangeDatePickerListener INSTANCE = new RangeDatePickerListener();

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        DatePickerListener.INSTANCE.onDateSet(view, year, month, dayOfMonth);
    }
}
