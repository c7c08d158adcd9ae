/*
 * Click listener for the four service tiles of one premium row. kind chooses which of tv1 to tv4
 * is read, and that text is handed to the adapter's onItemClickListener, which decides what the
 * tile opens. The holder is stored as Object and cast on every click, so one listener class serves
 * every tile. A service is therefore identified by its label text, not by its position.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.core.listener.ServiceClickListener;

import app.report.view.PremiumServicesAdapter;

/**
 * Kinds 0 to 3 pick which of tv1 to tv4 in a PremiumViewHolder supplies the text passed to the
 * adapter's onItemClickListener.
 */
public final class ServiceTileClickListener implements View.OnClickListener {
    /**
     * Cast to PremiumServicesAdapter.PremiumViewHolder on each click; its adapter field supplies
     * the listener and its binding supplies the tile text.
     */
    public final Object holder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // No null check here: onItemClickListener must be set before any click.
                ServiceClickListener serviceClickListener = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).adapter.onItemClickListener;
                TextView textView = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).binding.tv1;
                // The text is read at click time, so it is whatever the view shows then.
                serviceClickListener.onServiceClick(textView.getText().toString());
                return;
            // Cases 1 to 3 repeat case 0 with tv2, tv3 and tv4, so each tile passes its own label.
            // For example, kind 2 passes whatever tv3 shows at the moment of the click.
            case 1:
                ServiceClickListener serviceClickListener2 = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).adapter.onItemClickListener;
                TextView textView2 = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).binding.tv2;
                serviceClickListener2.onServiceClick(textView2.getText().toString());
                return;
            case 2:
                ServiceClickListener serviceClickListener3 = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).adapter.onItemClickListener;
                TextView textView3 = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).binding.tv3;
                serviceClickListener3.onServiceClick(textView3.getText().toString());
                return;
            case 3:
                ServiceClickListener serviceClickListener4 = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).adapter.onItemClickListener;
                TextView textView4 = ((PremiumServicesAdapter.PremiumViewHolder) this.holder).binding.tv4;
                serviceClickListener4.onServiceClick(textView4.getText().toString());
                return;
            default:
                throw null;
        }
    }

    /**
     * holder must be a PremiumServicesAdapter.PremiumViewHolder; kinds above 3 throw
     * NullPointerException on click.
     */
    public ServiceTileClickListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }
}
