/*
 * Each instance is tied to one FundTransfer row. A click reads adapter.listener at that moment and
 * reports the row as action 2, where FundTransferClickListener uses action 1.
 */
package app.report.view;

import android.view.View;

import app.core.model.FundTransfer;

/**
 * Reports this item to the adapter's listener with the fixed action code 2.
 */
public final class FundReturnClickListener implements View.OnClickListener {

    public final FundTransferAdapter adapter;
    public final FundTransfer item;

    @Override
    public final void onClick( View view) {
        this.adapter.listener.onItemAction(this.item, 2);
    }

    public FundReturnClickListener( FundTransferAdapter adapter,  FundTransfer item) {
        this.adapter = adapter;
        this.item = item;
    }
}
