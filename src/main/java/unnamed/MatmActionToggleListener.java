/*
 * Handles two kinds of click on one Matm row. Kind 0 flips the row's action layout between shown
 * and gone. Kind 1 passes the Matm's id to the adapter's ServiceClickListener. Any other kind
 * throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import app.core.listener.ServiceClickListener;

import com.peltevel.in.model.Matm;

public final class MatmActionToggleListener implements View.OnClickListener {
    public final MatmAdapter.MatmViewHolder holder;
    public final Matm matm;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                boolean visible;
                // The new state is also stored on the Matm, not only on the view.
                if (this.matm.isActionLayoutVisible()) {
                    LinearLayout actionLayout = this.holder.binding.actionLayout;
                    actionLayout.setVisibility(View.GONE);
                    visible = false;
                } else {
                    LinearLayout actionLayout = this.holder.binding.actionLayout;
                    actionLayout.setVisibility(View.VISIBLE);
                    visible = true;
                }
                this.matm.setActionLayoutVisible(visible);
                return;
            case 1:
                // The listener is read from the adapter at click time, so one assigned after
                // binding still receives clicks; while it is null, the click does nothing.
                ServiceClickListener serviceClickListener = this.holder.adapter.listener;
                if (serviceClickListener != null) {
                    serviceClickListener.onServiceClick(this.matm.getId());
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public MatmActionToggleListener(int kind, MatmAdapter.MatmViewHolder holder, Matm matm) {
        this.kind = kind;
        this.holder = holder;
        this.matm = matm;
    }
}
