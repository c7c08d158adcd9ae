/*
 * Opens the fund transfer screen for a transfer picked from the search results. The intent carries
 * three extras: the agent type held by the search activity, the transfer type given by the caller,
 * and the transfer object.
 */
package app.search.ui;

import android.content.Intent;

import app.core.listener.FundTransferListener;
import app.core.model.FundTransfer;

import com.peltevel.in.activity.FundTransferActivity;
import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

/**
 * Opens {@link FundTransferActivity} for the selected fund transfer.
 */
public final class FundTransferResultListener implements FundTransferListener {
    public final FundTransferSearchActivity activity;

    public FundTransferResultListener(FundTransferSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(FundTransfer transfer, int transferType) {
        Intent intent = new Intent(activity, FundTransferActivity.class);
        intent.putExtra("AGENT_TYPE", activity.agentType);
        intent.putExtra("transfer_type", transferType);
        // Putting the object into an intent requires FundTransfer to be Parcelable or
        // Serializable.
        intent.putExtra("fund_transfer", transfer);
        activity.startActivity(intent);
    }
}
