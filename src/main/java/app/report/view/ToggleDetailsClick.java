/*
 * Flips one request row between two layouts and records the new state in owner.agentRequests, so
 * the state is kept with the list data rather than only in the views.
 */
package app.report.view;

import android.view.View;

import app.core.model.ReportItem;

public final class ToggleDetailsClick implements View.OnClickListener {

    public final AgentRequestAdapter owner;

    public final AgentRequestAdapter.AgentRequestViewHolder row;
    public final ReportItem request;

    public ToggleDetailsClick(AgentRequestAdapter owner, AgentRequestAdapter.AgentRequestViewHolder row, ReportItem request) {
        this.owner = owner;
        this.row = row;
        this.request = request;
    }

    @Override
    public final void onClick(View v) {
        // switch between the expanded and collapsed layout of the row
        if (request.expanded) {
            row.arrowHideableLayout.setVisibility(View.GONE);
            row.hideableLayout.setVisibility(View.VISIBLE);
            owner.agentRequests.get(row.getAdapterPosition()).expanded = false;
        } else {
            row.arrowHideableLayout.setVisibility(View.VISIBLE);
            row.hideableLayout.setVisibility(View.GONE);
            owner.agentRequests.get(row.getAdapterPosition()).expanded = true;
        }
    }
}
