/*
 * Click listener that routes a tap on its view into the provider screen's back handling by calling
 * onBackPressed.
 */
package app.core.ui.billpay;

import android.view.View;

import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ProviderActivity activity;

    public BackClickListener(ProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
