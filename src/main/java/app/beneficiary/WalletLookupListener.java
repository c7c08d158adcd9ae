package app.beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

import app.core.listener.ApiCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the mobile lookup reply and, by status, chooses which fragment fills the container.
 */
public class WalletLookupListener implements ApiCallback {
  public final PremiumWalletActivity activity;

  public WalletLookupListener(PremiumWalletActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject response) {
    try {
      // Views are switched back before parsing, so every status leaves the submit button visible.
      activity.emptyView.setVisibility(View.GONE);
      activity.contentView.setVisibility(View.VISIBLE);
      activity.progressView.setVisibility(View.GONE);
      activity.submitButton.setVisibility(View.VISIBLE);
      String status = response.getString("status");
      String message = response.getString("message");
      if (status.equalsIgnoreCase("1")) {
        activity.balanceMenuItem.setVisible(true);
        JSONObject jsonObject = response.getJSONObject("data");
        // The value is not kept, but a missing "mobile" key still throws into the catch block.
        jsonObject.getString("mobile");
        String firstName = jsonObject.getString("fname");
        String lastName = jsonObject.getString("lname");
        String remainingBalanceText = jsonObject.getString("rem_bal");
        // Name and balance are shown only when "verify" is "1". Otherwise the balance layout keeps
        // its current visibility.
        if (jsonObject.getString("verify").equalsIgnoreCase("1")) {
          activity.balanceLayout.setVisibility(View.VISIBLE);
          activity.nameText.setText(firstName + " " + lastName);
          double remainingBalance = Double.parseDouble(remainingBalanceText);
          // Balances above 25000 are shown minus 25000. For example, 30000.0 shows as 5000.0,
          // while 25000.0 and below show unchanged.
          if(remainingBalance > 25000.0) {
            remainingBalance = remainingBalance - 25000.0;
          }
          activity.balanceText.setText(String.valueOf(remainingBalance));
        }
        k.n.b.l_2 listFragment = new BeneficiaryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", activity.mobileNumber);
        listFragment.m0(bundle);
        activity.fragment = listFragment;
        k.n.b.c0 fragmentManager = activity.t();
        // pops the fragment back stack
        fragmentManager.A(fragmentManager.new n_2(null, -1, 1), false);
        k.n.b.k0 fragmentTransition = new k.n.b.a(fragmentManager);
        // Every branch replaces whatever fragment is in the container. Only this branch clears the
        // back stack first.
        fragmentTransition.f(R.id.dmt_fragmentContainer, activity.fragment);
        fragmentTransition.c();
    
        activity.fragmentContainer.setVisibility(View.VISIBLE);
      } else if (status.equalsIgnoreCase("2")) {
        activity.balanceMenuItem.setVisible(false);
        activity.fragment = OtpFragment.newInstance(activity.mobileNumber);
        k.n.b.c0 fragmentManager = activity.t();
        k.n.b.k0 fragmentTransition = new k.n.b.a(fragmentManager);
        fragmentTransition.f(R.id.dmt_fragmentContainer, activity.fragment);
        fragmentTransition.c();
  
        activity.fragmentContainer.setVisibility(View.VISIBLE);
      } else if (status.equalsIgnoreCase("0")) {
        activity.balanceMenuItem.setVisible(false);
        k.n.b.l_2 walletFragment = new WalletFragment();
        Bundle bundle = new Bundle();
        // WalletFragment.I reads this key, so the two names must match.
        bundle.putString("arg_param", activity.mobileNumber);
        walletFragment.m0(bundle);
        activity.fragment = walletFragment;
        k.n.b.c0 fragmentManager = activity.t();
        k.n.b.k0 fragmentTransition = new k.n.b.a(fragmentManager);
        fragmentTransition.f(R.id.dmt_fragmentContainer, activity.fragment);
        fragmentTransition.c();
  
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
        // Unknown statuses leave the mobile input disabled; only the catch block and onError
        // enable it again.
        PremiumWalletActivity.showMessage(activity, "message : " + message);
      }
    } catch (JSONException e) {
      // Same reset as onError: hides the progress view, shows submit and enables the mobile input
      // again.
      activity.progressView.setVisibility(View.GONE);
      activity.submitButton.setVisibility(View.VISIBLE);
      activity.mobileInput.setAlpha(1.0f);
      activity.mobileInput.setEnabled(true);
      PremiumWalletActivity.showMessage(activity, "Something went wrong!\nTry again");
      Log.d("TestCatch", "exception : " + e.getMessage());
    }
  }

  @Override
  public void onError(String error) {
    activity.progressView.setVisibility(View.GONE);
    activity.submitButton.setVisibility(View.VISIBLE);
    activity.mobileInput.setAlpha(1.0f);
    activity.mobileInput.setEnabled(true);
    PremiumWalletActivity.showMessage(activity, "Something went wrong!\nTry again");
  }
}
