/*
 * Installed by BillPaymentDueDateClickListener; it writes the text exactly as received, so the
 * date format is whatever the picker's caller produced, and does no checking.
 */
package app.core.ui.billpay;

import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import app.core.listener.DateSelectionListener;

/**
 * Receives the date chosen in the picker and writes it into the due date field.
 */
public final class BillPaymentDueDateListener implements DateSelectionListener {
    public final BillPaymentActivity activity;
    public BillPaymentDueDateListener(BillPaymentActivity activity) { this.activity = activity; }
    @Override public void onDateSelected(String text) { activity.dueDateText.setText(text); }
}
