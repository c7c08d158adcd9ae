package app.core.ui.billpay;

import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

/**
 * Holds one ProviderActivity.ProviderItem, set once in the constructor.
 */
public final class ProviderItemHolder {
    public final ProviderActivity.ProviderItem providerItem;

    public ProviderItemHolder(ProviderActivity.ProviderItem providerItem) {
        this.providerItem = providerItem;
    }
}
