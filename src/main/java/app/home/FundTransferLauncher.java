/*
 * Starts FundTransferActivity when a fund transfer item reports an action, passing the fragment's
 * mode, the transfer type and the transfer itself as intent extras.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import app.core.listener.FundTransferListener;
import app.core.model.FundTransfer;
import com.peltevel.in.activity.FundTransferActivity;

import java.util.Objects;

public final class FundTransferLauncher implements FundTransferListener {
    public final FundTransferFragment fragment;

    public FundTransferLauncher(FundTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(FundTransfer transfer, int transferType) {
        Intent intent = new Intent(fragment.getActivity(), FundTransferActivity.class);
        intent.putExtra("AGENT_TYPE", fragment.mode);
        intent.putExtra("transfer_type", transferType);
        intent.putExtra("fund_transfer", transfer);
        Activity activity = fragment.getActivity();
        // Fails with NullPointerException, instead of starting anything, when the fragment is no
        // longer attached to an activity.
        Objects.requireNonNull(activity);
        activity.startActivity(intent);
    }
}
