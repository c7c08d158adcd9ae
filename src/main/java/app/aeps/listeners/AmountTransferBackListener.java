/*
 * Sends a click on the transfer screen's back control to the activity's own back handling, so both
 * behave the same.
 */
package app.aeps.listeners;

import android.view.View;

import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;

public final class AmountTransferBackListener implements View.OnClickListener {
    private final AepsAmountTransferActivity activity;

    public AmountTransferBackListener(AepsAmountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
