/*
 * Opens the amount transfer screen from the settlement screen and passes it the settlement
 * activity's current AEPS balance.
 */
package app.aeps.listeners;

import android.content.Intent;
import android.view.View;

import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;

public final class SettlementToTransferListener implements View.OnClickListener {
    private final AepsSettlementActivity activity;

    public SettlementToTransferListener(AepsSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AepsAmountTransferActivity.class);
        // settlementFor is always the fixed value "STW" when the transfer screen is opened from
        // here.
        intent.putExtra("settlementFor", "STW");
        intent.putExtra("aepsBalance", activity.aepsBalance);
        activity.startActivity(intent);
    }
}
