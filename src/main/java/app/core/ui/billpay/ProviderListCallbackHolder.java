/*
 * The field is final and public, so each holder keeps the callback it was built with, which may be
 * null.
 */
package app.core.ui.billpay;

import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

/**
 * Holds one ProviderActivity.ProviderListCallback, set once in the constructor.
 */
public final class ProviderListCallbackHolder {
    public final ProviderActivity.ProviderListCallback callback;

    public ProviderListCallbackHolder(ProviderActivity.ProviderListCallback callback) {
        this.callback = callback;
    }
}
