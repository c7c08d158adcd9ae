/*
 * Clears the typed mobile number and then recreates the wallet activity, rebuilding its views and
 * fragments to restart the lookup.
 */
package app.beneficiary;

import android.view.View;

import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

public final class ResetClickListener implements View.OnClickListener {
  public final PremiumWalletActivity activity;

  public ResetClickListener(PremiumWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.numberEdit.setText("");
    activity.recreate();
  }
}
