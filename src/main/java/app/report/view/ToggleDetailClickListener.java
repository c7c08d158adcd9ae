/*
 * Flips one summary row between expanded and collapsed when it is tapped. Expanding shows the
 * arrow section and hides the hideable one; collapsing does the reverse. The new state is stored
 * on the list entry at the holder's current adapter position.
 */
package app.report.view;

import android.view.View;

import java.util.Objects;

import app.report.model.SummaryItem;

public final class ToggleDetailClickListener implements View.OnClickListener {
    public final SummaryReportAdapter.SummaryViewHolder holder;
    public final SummaryItem item;
    public final SummaryReportAdapter owner;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(owner);
        // The state is read from the item captured at construction but written to the entry at the
        // current position; the two match while the row has not moved.
        if (item.expanded) {
            holder.arrowHideableLayout.setVisibility(View.GONE);
            holder.hideableLayout.setVisibility(View.VISIBLE);
            owner.summaries.get(holder.getAdapterPosition()).expanded = false;
            return;
        }
        holder.arrowHideableLayout.setVisibility(View.VISIBLE);
        holder.hideableLayout.setVisibility(View.GONE);
        owner.summaries.get(holder.getAdapterPosition()).expanded = true;
    }

    public ToggleDetailClickListener(SummaryReportAdapter summaryAdapter, SummaryReportAdapter.SummaryViewHolder summaryHolder, SummaryItem summary) {
        this.owner = summaryAdapter;
        this.holder = summaryHolder;
        this.item = summary;
    }
}
