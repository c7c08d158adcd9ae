/*
 * Member lists call it from their row buttons.
 */
package app.core.listener;

import app.core.model.FundTransfer;

/**
 * Told which member row's action was tapped: 1 transfer, 2 return.
 */
public interface FundTransferListener {
    void onItemAction(FundTransfer transfer, int transferType);
}
