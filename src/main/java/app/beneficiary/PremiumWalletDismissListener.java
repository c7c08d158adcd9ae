/*
 * When the dialog it is attached to is dismissed, fires the premium wallet activity's
 * refreshButton with callOnClick. That runs whatever the button's click listener does without a
 * user tap.
 */
package app.beneficiary;

import android.content.DialogInterface;

import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

public final class PremiumWalletDismissListener implements DialogInterface.OnDismissListener {
    public final PremiumWalletActivity activity;

    public PremiumWalletDismissListener(PremiumWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.refreshButton.callOnClick();
    }

}
