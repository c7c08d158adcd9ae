package app.report.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.core.listener.ServiceClickListener;

import com.peltevel.in.model.Matm;

/**
 * One listener class for two actions chosen by kind: 0 toggles the row's action layout, 1 reports
 * the item id.
 */
public final class MatmActionToggleListener implements View.OnClickListener {
    public final Object holder;
    public final Object matm;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                boolean z;
                // The new state is also stored on the Matm, not only on the view.
                if (((Matm) this.matm).isActionLayoutVisible()) {
                    LinearLayout linearLayout = ((MatmAdapter.MatmViewHolder) this.holder).binding.actionLayout;
                    linearLayout.setVisibility(View.GONE);
                    z = false;
                } else {
                    LinearLayout linearLayout2 = ((MatmAdapter.MatmViewHolder) this.holder).binding.actionLayout;
                    linearLayout2.setVisibility(View.VISIBLE);
                    z = true;
                }
                ((Matm) this.matm).setActionLayoutVisible(z);
                return;
            case 1:
                // Clicks are ignored while the adapter has no ServiceClickListener.
                ServiceClickListener serviceClickListener = ((MatmAdapter.MatmViewHolder) this.holder).adapter.listener;
                if (serviceClickListener != null) {
                    serviceClickListener.onServiceClick(((Matm) this.matm).getId());
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public MatmActionToggleListener(int kind, Object holder, Object matm) {
        this.kind = kind;
        this.holder = holder;
        this.matm = matm;
    }
}
