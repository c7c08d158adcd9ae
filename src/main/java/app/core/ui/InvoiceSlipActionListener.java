package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.InvoiceSlipActivity;

/**
 * Forwards clicks to the activity's loadSlip, which holds this button's logic.
 */
public final class InvoiceSlipActionListener implements View.OnClickListener {
    public final InvoiceSlipActivity activity;

    public InvoiceSlipActionListener(InvoiceSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadSlip();
    }
}
