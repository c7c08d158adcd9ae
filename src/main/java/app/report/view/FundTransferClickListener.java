/*
 * Each instance keeps the FundTransfer it was built for. On a click it hands that row to
 * FundTransferAdapter's listener, read at that moment, so the one listener receives both code 1
 * and code 2.
 */
package app.report.view;

import android.view.View;

import app.core.model.FundTransfer;

/**
 * Forwards the bound transfer to the adapter's listener with action code 1. That listener must be
 * set before the first click.
 */
public final class FundTransferClickListener implements View.OnClickListener {
    public final FundTransferAdapter owner;
    public final FundTransfer item;

    @Override
    public final void onClick(View view) {

        owner.listener.onItemAction(this.item, 1);
    }

    public FundTransferClickListener(FundTransferAdapter fundTransferAdapter, FundTransfer fundTransfer) {
        this.owner = fundTransferAdapter;
        this.item = fundTransfer;
    }
}
