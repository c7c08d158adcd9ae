package app.core.ui.billpay;

import com.peltevel.in.activity.BillPaymentActivity;

import app.core.listener.DateSelectionListener;

/**
 * Receives the date chosen in the picker and writes it into the due date field.
 */
public final class BillPaymentTextSink implements DateSelectionListener {
    public final BillPaymentActivity activity;
    public BillPaymentTextSink(BillPaymentActivity activity) { this.activity = activity; }
    @Override public void setText(String text) { activity.dueDateInput.setText(text); }
}
