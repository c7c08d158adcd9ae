/*
 * Forwards a tap on its view to the wallet activity's onBackPressed(), so the view behaves like
 * the system back key.
 */
package app.beneficiary;

import android.view.View;

import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

public final class BackClickListener implements View.OnClickListener {
  public final PremiumWalletActivity activity;

  public BackClickListener(PremiumWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.onBackPressed();
  }
}
