/*
 * Sends a click on the settlement screen's back control to the activity's own back handling, so
 * both behave the same.
 */
package app.aeps.listeners;

import android.view.View;

import com.peltevel.in.activity.aeps.AepsSettlementActivity;

public final class SettlementBackListener implements View.OnClickListener {
    private final AepsSettlementActivity activity;

    public SettlementBackListener(AepsSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
