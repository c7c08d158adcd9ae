package app.report.view;

import android.view.View;

import app.report.model.TransactionReport;

/**
 * Toggles a report row. Expanded true shows arrowLayout and hides hideableLayout.
 */
public final class ItemToggleListener implements View.OnClickListener {

    public final ReportAdapter adapter;
    public final ReportAdapter.ReportViewHolder holder;
    public final TransactionReport item;

    @Override
    public final void onClick( View view) {
        // Switch between the collapsed and expanded layout and remember the state
        if (this.item.expanded) {
            this.holder.arrowLayout.setVisibility(View.GONE);
            this.holder.hideableLayout.setVisibility(View.VISIBLE);
            // The flag is written to the list entry at getAdapterPosition(), while the test reads the item
            // captured at bind time. Both must be the same object.
            this.adapter.items.get(this.holder.getAdapterPosition()).expanded = false;
        } else {
            this.holder.arrowLayout.setVisibility(View.VISIBLE);
            this.holder.hideableLayout.setVisibility(View.GONE);
            this.adapter.items.get(this.holder.getAdapterPosition()).expanded = true;
        }
    }

    public ItemToggleListener( ReportAdapter adapter, ReportAdapter.ReportViewHolder holder, TransactionReport item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
