package app.core.ui.billpay;

import android.view.View;

import com.peltevel.in.activity.ProviderActivity;

/**
 * Click handler that asks the provider activity to load its providers.
 */
public final class ProviderNextClickListener implements View.OnClickListener {
    public final ProviderActivity activity;

    public ProviderNextClickListener(ProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadProviders();
    }
}
