package app.report.view;

import android.view.View;

import java.util.Objects;

import app.model.Summary;

/**
 * Flips one summary row between its short and detailed layouts. The current state is read from the
 * item captured at bind time, and the new state is written to the item at the holder's current
 * position. It is kept on the item, so rebinding restores it.
 */
public final class ToggleDetailClickListener implements View.OnClickListener {
    public final SummaryAdapter.SummaryHolder holder;
    public final Summary item;
    public final SummaryAdapter owner;

    @Override
    public final void onClick(View view) {
        SummaryAdapter summaryAdapter = this.owner;
        SummaryAdapter.SummaryHolder summaryHolder = this.holder;
        Summary summary = this.item;
        Objects.requireNonNull(summaryAdapter);
        if (summary.expanded) {
            summaryHolder.detailLayout.setVisibility(View.GONE);
            summaryHolder.summaryLayout.setVisibility(View.VISIBLE);
            summaryAdapter.items.get(summaryHolder.getAdapterPosition()).expanded = false;
            return;
        }
        summaryHolder.detailLayout.setVisibility(View.VISIBLE);
        summaryHolder.summaryLayout.setVisibility(View.GONE);
        summaryAdapter.items.get(summaryHolder.getAdapterPosition()).expanded = true;
    }

    public ToggleDetailClickListener(SummaryAdapter summaryAdapter, SummaryAdapter.SummaryHolder summaryHolder, Summary summary) {
        this.owner = summaryAdapter;
        this.holder = summaryHolder;
        this.item = summary;
    }
}
