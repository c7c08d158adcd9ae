package app.report.view;

import android.view.View;

import app.report.model.PaymentReport;

/**
 * Toggles a payment row. Expanded true means arrowHideableLayout is visible and hideableLayout is
 * gone.
 */
public final class VisibilityToggleListener implements View.OnClickListener {

    public final PaymentReportAdapter adapter;
    public final PaymentReportAdapter.PaymentViewHolder holder;
    public final PaymentReport summary;

    @Override
    public final void onClick( View view) {
        // Switch between the collapsed and expanded layout and remember the state
        if (this.summary.expanded) {
            this.holder.arrowHideableLayout.setVisibility(View.GONE);
            this.holder.hideableLayout.setVisibility(View.VISIBLE);
            // The test reads the item captured at bind time, but the write goes to the list entry
            // at holder.e(). Both must be the same object for the state to flip.
            this.adapter.reports.get(this.holder.e()).expanded = false;
        } else {
            this.holder.arrowHideableLayout.setVisibility(View.VISIBLE);
            this.holder.hideableLayout.setVisibility(View.GONE);
            this.adapter.reports.get(this.holder.e()).expanded = true;
        }
    }

    public VisibilityToggleListener( PaymentReportAdapter adapter,  PaymentReportAdapter.PaymentViewHolder holder,  PaymentReport summary) {
        this.adapter = adapter;
        this.holder = holder;
        this.summary = summary;
    }
}
