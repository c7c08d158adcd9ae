/*
 * Opens the payment screen for the provider tapped in a ProviderAdapter list. The screen is chosen
 * from the owning activity's provider type, and both that type and the provider go along as intent
 * extras.
 */
package app.report.view;

import android.content.Intent;
import android.view.View;

import app.core.ui.billpay.ProviderListCallbackHolder;
import app.core.net.model.ProviderType;
import app.core.model.Provider;

import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;
import com.peltevel.in.activity.recharge_and_billpayment.CommonRechargeActivity;
import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

public final class BillPayClickListener implements View.OnClickListener {

    public final ProviderAdapter adapter;
    public final ProviderAdapter.ProviderViewHolder holder;

    @Override
    public final void onClick( View view) {
        ProviderListCallbackHolder itemHolder = this.adapter.callbackHolder;
        // The provider is read at the holder's position at click time, not at bind time.
        Provider provider = this.adapter.items.get(this.holder.getAdapterPosition());
        ProviderActivity.ProviderListCallback callback = itemHolder.callback;
        Intent intent;
        // Electricity, water, gas and insurance go to BillPayActivity; any other provider type
        // goes to CommonRechargeActivity.
        if (callback.owner.providerType == ProviderType.ELECTRICITY || callback.owner.providerType == ProviderType.WATER || callback.owner.providerType == ProviderType.GAS || callback.owner.providerType == ProviderType.INSURANCE) {
            intent = new Intent(callback.owner, BillPayActivity.class);
        } else {
            intent = new Intent(callback.owner, CommonRechargeActivity.class);
        }
        intent.putExtra("provider_type", callback.owner.providerType);
        intent.putExtra("provider", provider);
        callback.owner.startActivity(intent);
    }

    public BillPayClickListener( ProviderAdapter adapter,  ProviderAdapter.ProviderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
