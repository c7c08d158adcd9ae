/*
 * Closes whatever dialog owner.approveDialog currently holds; ApproveRequestClick assigns it
 * before wiring this class as the cancel button.
 */
package app.report.view;

import android.view.View;

public final class DismissClick implements View.OnClickListener {

    public final AgentRequestAdapter owner;

    public DismissClick(AgentRequestAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.approveDialog.dismiss();
    }
}
