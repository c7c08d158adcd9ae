/*
 * Watches the mobile number field and starts the search automatically once ten numeric characters
 * are present. This saves the user from tapping the search button.
 */
package app.beneficiary;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

import f.f.a.a.AppUtils;

public class MobileNumberWatcher implements TextWatcher {
  public final PremiumWalletActivity activity;

  public MobileNumberWatcher(PremiumWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start,
                                int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Nothing happens until the length is exactly 10, so typing an eleventh character does not
    // search again.
    if (activity.numberEdit.length() == 10) {
      String text = activity.numberEdit.getText().toString();
      // The pattern also accepts a leading minus or one decimal point, e.g. "98765.4321".
      if (text.matches("-?\\d+(\\.\\d+)?")) {
        AppUtils.toggleKeyboard(activity);
        // callOnClick runs whatever click listener the search button holds, after the keyboard is
        // toggled away.
        activity.searchButton.callOnClick();
      }
    }
  }
}
