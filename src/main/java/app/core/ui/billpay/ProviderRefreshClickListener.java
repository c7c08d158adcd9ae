/*
 * Each tap makes one direct call to getProviders on the activity passed in; any progress display
 * or repeat handling belongs to that method.
 */
package app.core.ui.billpay;

import android.view.View;

import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

/**
 * Click handler that asks the provider activity to load its providers.
 */
public final class ProviderRefreshClickListener implements View.OnClickListener {
    public final ProviderActivity activity;

    public ProviderRefreshClickListener(ProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getProviders();
    }
}
