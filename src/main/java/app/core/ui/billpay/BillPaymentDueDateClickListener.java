/*
 * Each tap shows AppUtils' date picker and installs a fresh BillPaymentDueDateListener for this
 * activity.
 */
package app.core.ui.billpay;

import android.view.View;

import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import f.f.a.a.AppUtils;

/**
 * Opens the due date picker. AppUtils.dateListener is one shared static slot, so this replaces any
 * earlier listener.
 */
public final class BillPaymentDueDateClickListener implements View.OnClickListener {
    public final BillPaymentActivity activity;
    public BillPaymentDueDateClickListener(BillPaymentActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // The picker opens before the listener is assigned; this works because the pick can only
        // arrive later, after this click handler returns.
        AppUtils.showDatePicker(activity);
        // The picked date is written into the due date field
        AppUtils.dateListener = new BillPaymentDueDateListener(activity);
    }
}
