package app.report.view;

import android.view.View;

import app.report.model.SummaryItem;

/**
 * Toggles a summary row. Expanded true shows arrowHideableLayout and hides hideableLayout.
 */
public final class SummaryToggleListener implements View.OnClickListener {

    public final SummaryReportAdapter adapter;
    public final SummaryReportAdapter.SummaryViewHolder holder;
    public final SummaryItem item;

    @Override
    public final void onClick( View view) {
        // Switch between the collapsed and expanded layout and remember the state
        if (this.item.expanded) {
            this.holder.arrowHideableLayout.setVisibility(View.GONE);
            this.holder.hideableLayout.setVisibility(View.VISIBLE);
            // The flag is written to the list entry at getAdapterPosition(), while the test reads the item
            // captured at bind time. Both must be the same object.
            this.adapter.summaries.get(this.holder.getAdapterPosition()).expanded = false;
        } else {
            this.holder.arrowHideableLayout.setVisibility(View.VISIBLE);
            this.holder.hideableLayout.setVisibility(View.GONE);
            this.adapter.summaries.get(this.holder.getAdapterPosition()).expanded = true;
        }
    }

    public SummaryToggleListener( SummaryReportAdapter adapter, SummaryReportAdapter.SummaryViewHolder holder, SummaryItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
