/*
 * Set into AppUtils.dateListener; DatePickerListener calls it.
 */
package app.core.listener;

/**
 * Receives the day picked in AppUtils' date picker, as yyyy-MM-dd (AppUtils.dateListener).
 */
public interface DateSelectionListener {
    void onDateSelected(String date);
}
