package app.report.view;

import android.view.View;

import app.core.model.PaymentReport;

/**
 * Toggles a payment row. Expanded true means llArrowHideable is visible and llHideable is gone.
 */
public final class VisibilityToggleListener implements View.OnClickListener {

    public final PaymentReportAdapter adapter;
    public final PaymentReportAdapter.PaymentViewHolder holder;
    public final PaymentReport report;

    @Override
    public final void onClick( View view) {
        // Switch between the collapsed and expanded layout and remember the state
        if (this.report.expanded) {
            this.holder.llArrowHideable.setVisibility(View.GONE);
            this.holder.llHideable.setVisibility(View.VISIBLE);
            // The test reads the item captured at bind time, but the write goes to the list entry
            // at getAdapterPosition(). Both must be the same object for the state to flip.
            this.adapter.paymentReports.get(this.holder.getAdapterPosition()).expanded = false;
        } else {
            this.holder.llArrowHideable.setVisibility(View.VISIBLE);
            this.holder.llHideable.setVisibility(View.GONE);
            this.adapter.paymentReports.get(this.holder.getAdapterPosition()).expanded = true;
        }
    }

    public VisibilityToggleListener( PaymentReportAdapter adapter,  PaymentReportAdapter.PaymentViewHolder holder,  PaymentReport report) {
        this.adapter = adapter;
        this.holder = holder;
        this.report = report;
    }
}
