/*
 * Shares the very same listener object as StartDateSetListener, so an end-date pick is formatted
 * and delivered identically.
 */
package app.core.net;

import android.app.DatePickerDialog;

/**
 * The end-date picker hands on its day the same way as the start-date one.
 */
public final class EndDateSetListener {
    public static final DatePickerDialog.OnDateSetListener listener = StartDateSetListener.listener;
}
