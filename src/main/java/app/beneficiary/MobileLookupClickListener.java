/*
 * Validates the typed mobile number and, if it is valid, starts a wallet lookup for it. It locks
 * the input and shows progress while the request runs, and registers a WalletLookupListener to
 * handle the reply. That listener unlocks the input again on failure.
 */
package app.beneficiary;

import android.net.Uri;
import android.view.View;

import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import f.f.a.a.AppUtils;

public final class MobileLookupClickListener implements View.OnClickListener {
  public final PremiumWalletActivity activity;

  public MobileLookupClickListener(PremiumWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // With no network the tap does nothing, and no message is shown.
    if (AppUtils.isNetworkConnected(activity)) {
      boolean valid = false;
      activity.mobileNumber = activity.numberEdit.getText().toString();
      if (activity.mobileNumber.isEmpty()) {
        AppUtils.showToastMessage(activity, "Mobile Number Can't be empty!");
      } else {
  
        // Only the length is checked here, so ten characters that are not all digits still pass.
        if (activity.mobileNumber.length() == 10) {
          valid = true;
        } else {
          AppUtils.showToastMessage(activity, "Mobile Number can't be less and more than 10 digit");
        }
      }
      
      if (valid) {
        // The number goes into the query string through Uri.encode, e.g. "9876543210" becomes
        // "?mobile_number=9876543210".
        String url = ApiEndpoints.mobileVerificationUrl + "?mobile_number=" + Uri.encode(activity.mobileNumber);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.searchButton.setVisibility(View.GONE);
        activity.errorHint.setVisibility(View.GONE);
        // The input is dimmed and disabled so the number cannot change mid-lookup.
        // WalletLookupListener restores alpha 1.0 and enabled state only on its error paths.
        activity.numberEdit.setAlpha(0.7f);
        activity.numberEdit.setEnabled(false);
  
        ApiClient.getRequest(activity, url);
        // responseHandler is a static field, so one handler slot is shared by every caller of
        // ApiClient; each lookup overwrites it with a new listener.
        ApiClient.responseHandler = new WalletLookupListener(activity);
      }
    }
  }
}
