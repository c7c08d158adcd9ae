/*
 * Handles the reply to the mobile lookup started by MobileLookupClickListener. It first restores
 * the search button, hides progress and shows the results area. Status "1" shows the sender's
 * details and a BeneficiaryListFragment, "2" shows an OtpFragment, and "0" shows a WalletFragment
 * registration form. "200" and "300" open AppInProgressActivity, and anything else shows an error
 * hint. Parse and network failures re-enable the number input so the user can retry.
 */
package app.beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

import app.core.listener.ApiCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletLookupListener implements ApiCallback {
  public final PremiumWalletActivity activity;

  public WalletLookupListener(PremiumWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject response) {
    try {
      // On every parsed outcome the number field stays disabled and dimmed; only the catch block
      // and onError re-enable it.
      activity.enterMobileHint.setVisibility(View.GONE);
      activity.searchRefreshLayout.setVisibility(View.VISIBLE);
      activity.progressBar.setVisibility(View.GONE);
      activity.searchButton.setVisibility(View.VISIBLE);
      // Both keys are read before branching, so a reply missing "message" fails even when the
      // status alone would suffice.
      String status = response.getString("status");
      String message = response.getString("message");
      if (status.equalsIgnoreCase("1")) {
        activity.addMenuItem.setVisible(true);
        JSONObject jsonObject = response.getJSONObject("data");
        // The value is discarded, but a missing "mobile" key still throws and sends control to the
        // catch block.
        jsonObject.getString("mobile");
        String firstName = jsonObject.getString("fname");
        String lastName = jsonObject.getString("lname");
        String remainingBalanceText = jsonObject.getString("rem_bal");
        // Name and limit are shown only when "verify" is "1"; the beneficiary list is shown either
        // way.
        if (jsonObject.getString("verify").equalsIgnoreCase("1")) {
          activity.remitterInfoLayout.setVisibility(View.VISIBLE);
          activity.senderNameText.setText(firstName + " " + lastName);
          double remainingBalance = Double.parseDouble(remainingBalanceText);
          // Only balances above 25000 are reduced: "30000" shows "5000.0", while "25000" and
          // "20000" are shown unchanged, as "25000.0" and "20000.0".
          if(remainingBalance > 25000.0) {
            remainingBalance = remainingBalance - 25000.0;
          }
          activity.senderLimitText.setText(String.valueOf(remainingBalance));
        }
        Fragment listFragment = new BeneficiaryListFragment();
        Bundle bundle = new Bundle();
        // The looked-up number is passed to the list fragment under "param1".
        bundle.putString("param1", activity.mobileNumber);
        listFragment.setArguments(bundle);
        activity.fragment = listFragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // pops the fragment back stack
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransition = fragmentManager.beginTransaction();
        fragmentTransition.replace(R.id.dmt_fragmentContainer, activity.fragment);
        fragmentTransition.commit();
    
        activity.fragmentContainer.setVisibility(View.VISIBLE);
      } else if (status.equalsIgnoreCase("2")) {
        activity.addMenuItem.setVisible(false);
        // The OTP fragment is built with the same number that was looked up.
        activity.fragment = OtpFragment.newInstance(activity.mobileNumber);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransition = fragmentManager.beginTransaction();
        fragmentTransition.replace(R.id.dmt_fragmentContainer, activity.fragment);
        fragmentTransition.commit();
  
        activity.fragmentContainer.setVisibility(View.VISIBLE);
      } else if (status.equalsIgnoreCase("0")) {
        // Status "0" means the number is unregistered, so the registration form is shown.
        activity.addMenuItem.setVisible(false);
        Fragment walletFragment = new WalletFragment();
        Bundle bundle = new Bundle();
        // WalletFragment.onCreate reads this key, so the two names must match.
        bundle.putString("arg_param", activity.mobileNumber);
        walletFragment.setArguments(bundle);
        activity.fragment = walletFragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransition = fragmentManager.beginTransaction();
        fragmentTransition.replace(R.id.dmt_fragmentContainer, activity.fragment);
        fragmentTransition.commit();
  
        activity.fragmentContainer.setVisibility(View.VISIBLE);
      } else if (status.equalsIgnoreCase("200")) {
        Intent submitIntent;
        submitIntent = new Intent(activity, AppInProgressActivity.class);
        submitIntent.putExtra("message", message);
        submitIntent.putExtra("type", 0);
        activity.startActivity(submitIntent);
      } else if (status.equalsIgnoreCase("300")) {
        Intent submitIntent;
        submitIntent = new Intent(activity, AppInProgressActivity.class);
        submitIntent.putExtra("message", message);
        submitIntent.putExtra("type", 1);
        activity.startActivity(submitIntent);
      } else {
        // Unknown statuses show the server message with a "message : " prefix; the input stays
        // locked.
        PremiumWalletActivity.showErrorHint(activity, "message : " + message);
      }
    } catch (JSONException e) {
      // Undoes the lock set in MobileLookupClickListener, with full alpha and the field enabled,
      // so the user can search again.
      activity.progressBar.setVisibility(View.GONE);
      activity.searchButton.setVisibility(View.VISIBLE);
      activity.numberEdit.setAlpha(1.0f);
      activity.numberEdit.setEnabled(true);
      PremiumWalletActivity.showErrorHint(activity, "Something went wrong!\nTry again");
      Log.d("TestCatch", "exception : " + e.getMessage());
    }
  }

  @Override
  public void onError(String error) {
    // Network errors get the same recovery and hint as parse failures.
    activity.progressBar.setVisibility(View.GONE);
    activity.searchButton.setVisibility(View.VISIBLE);
    activity.numberEdit.setAlpha(1.0f);
    activity.numberEdit.setEnabled(true);
    PremiumWalletActivity.showErrorHint(activity, "Something went wrong!\nTry again");
  }
}
