/*
 * Hosts the premium wallet flow in a single fragment container. It starts on the OTP fragment, and
 * the fragments call back through the listener interfaces it implements to swap in the OTP,
 * add-account or transfer screens. The shared fields fragment, mobileNumber and transferShown
 * carry state between those callbacks, and mobileNumber, once set by action 1, is handed to each
 * later fragment. addMenuItem is only assigned in onCreateOptionsMenu, so every callback that
 * toggles it needs the options menu to exist first. The transfer and menu-opened add-account
 * screens go on the back stack, and onBackPressed restores the toolbar before popping them.
 */
package com.peltevel.in.activity.premium_wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.peltevel.in.R;

import app.core.SessionManager;
import app.core.model.Beneficiary;
import app.core.ui.SessionTimeoutActivity;
import app.beneficiary.AddAccountFragment;
import app.beneficiary.BackClickListener;
import app.beneficiary.BeneficiaryListFragment;
import app.beneficiary.DismissDialogListener;
import app.beneficiary.MobileLookupClickListener;
import app.beneficiary.MobileNumberWatcher;
import app.beneficiary.OtpFragment;
import app.beneficiary.PremiumWalletDismissListener;
import app.beneficiary.ResetClickListener;
import app.beneficiary.TransferFragment;
import app.beneficiary.WalletFragment;

import f.f.a.a.AppUtils;

import java.util.Objects;

public class PremiumWalletActivity extends SessionTimeoutActivity implements OtpFragment.OtpFragmentListener,
    WalletFragment.OnActionListener, BeneficiaryListFragment.OnBeneficiaryInteractionListener,
    AddAccountFragment.OnActionListener, TransferFragment.OnTransferInteractionListener {

  public EditText numberEdit;
  public ProgressBar progressBar;
  public ImageButton searchButton, refreshButton;
  public Fragment fragment;
  public Toolbar toolbar;
  public LinearLayout remitterInfoLayout, searchRefreshLayout;
  public TextView senderNameText, senderLimitText, enterMobileHint, errorHint;
  public String mobileNumber;
  public MenuItem addMenuItem;
  public FrameLayout fragmentContainer;
  /**
   * Set when a back-stacked screen is shown, so the next back press restores the title, the add
   * item and the search row before the fragment is popped.
   */
  public boolean transferShown = false;

  /**
   * Takes the activity explicitly, so any code holding a reference to it can put a message in the
   * error row and make that row visible.
   */
  public static void showErrorHint(PremiumWalletActivity activity, String message) {
    activity.errorHint.setText(message);
    activity.errorHint.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pw);
    // Keeps the keyboard hidden on entry even though the number field is on screen.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.premium_wallet));
    // The subtitle is the balance label followed by the session balance, read once when the
    // activity is created.
    toolbar.setSubtitle(getString(R.string.available_balance_rs) + SessionManager.getInstance(this).getBalance());
    setSupportActionBar(toolbar);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    numberEdit = findViewById(R.id.ed_number);
    searchButton = findViewById(R.id.btn_search);
    progressBar = findViewById(R.id.progressBar);
    enterMobileHint = findViewById(R.id.tv_enter_mobile_number);
    refreshButton = findViewById(R.id.btn_refresh);
    errorHint = findViewById(R.id.tv_error_hint);
    remitterInfoLayout = findViewById(R.id.ll_remitter_info);
    senderLimitText = findViewById(R.id.tv_sender_limit);
    senderNameText = findViewById(R.id.tv_senderName);
    fragmentContainer = findViewById(R.id.dmt_fragmentContainer);
    searchRefreshLayout = findViewById(R.id.ll_search_refresh_number);
    numberEdit.addTextChangedListener(new MobileNumberWatcher(this));
    searchButton.setOnClickListener(new MobileLookupClickListener(this));
    refreshButton.setOnClickListener(new ResetClickListener(this));

    if (fragment != null) {
      getSupportFragmentManager().beginTransaction().detach(fragment).commit();
      fragment = null;
    }

    // Only a fresh start adds the OTP fragment, because after recreation the fragment manager
    // restores its own fragments and adding again would stack a second copy. In a new instance
    // mobileNumber has not been set yet, so the fragment receives null.
    if (savedInstanceState == null) {
      fragment = OtpFragment.newInstance(mobileNumber);
      getSupportFragmentManager().beginTransaction().add(R.id.dmt_fragmentContainer, fragment).commit();
    }
  }

  /**
   * Dispatches fragment requests by code. Code 1 switches to an OTP screen for the number in extra
   * and remembers that number. Code 2 shows a success dialog. Code 3 with tag ABFragmentPW opens
   * the add-account form. Code 4 with tag BeneficiaryAdded repeats the lookup. Tags compare
   * case-insensitively, and any other code or tag does nothing.
   */
  @Override
  public void onAction(int action, String extra) {
    if (action == 1) {
      addMenuItem.setVisible(false);
      mobileNumber = extra;
      fragment = OtpFragment.newInstance(extra);
      // No back-stack entry is added, so back cannot return to the screen this replaces.
      getSupportFragmentManager().beginTransaction().replace(R.id.dmt_fragmentContainer, fragment).commit();
    } else if (action == 2) {
      Dialog dialog = AppUtils.showTransactionStatusDialog(this, "Remitter Added Successfully", 1);
      Button okBtn = dialog.findViewById(R.id.btn_ok);
      okBtn.setOnClickListener(new DismissDialogListener(dialog));
      // The dismiss listener receives the activity, so closing the dialog can act on this screen
      // rather than only hiding the dialog.
      dialog.setOnDismissListener(new PremiumWalletDismissListener(this));
      dialog.show();
    } else if (action == 3 && extra.equalsIgnoreCase("ABFragmentPW")) {
      addMenuItem.setVisible(false);
      Fragment addAccountFragment = new AddAccountFragment();
      Bundle args = new Bundle();
      args.putString("param1", mobileNumber);
      addAccountFragment.setArguments(args);
      fragment = addAccountFragment;
      getSupportFragmentManager().beginTransaction().replace(R.id.dmt_fragmentContainer, fragment).commit();
    } else if (action == 4 && extra.equalsIgnoreCase("BeneficiaryAdded")) {
      // Runs the search button's click handler again, exactly as if the user had tapped it.
      searchButton.callOnClick();
    }
  }

  /**
   * Only code 5 is handled. The chosen beneficiary and the stored mobile number go to a transfer
   * fragment pushed on the back stack, and the toolbar, add item and search row switch to transfer
   * mode.
   */
  @Override
  public void onSelected(int action, Beneficiary beneficiary) {
    if (action == 5) {
      Fragment transferFragment = new TransferFragment();
      Bundle args = new Bundle();
      args.putParcelable("param1", beneficiary);
      args.putString("param2", mobileNumber);
      transferFragment.setArguments(args);
      fragment = transferFragment;
      getSupportFragmentManager().beginTransaction().replace(R.id.dmt_fragmentContainer, fragment)
          .addToBackStack(null).commit();
      toolbar.setTitle("Transfer Money");
      addMenuItem.setVisible(false);
      transferShown = true;
      searchRefreshLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Undoes the transfer-mode changes before the default handling pops the back stack or finishes.
   * For example, after onSelected(5, b), back shows the add item, restores the title and search
   * row, and clears the flag.
   */
  @Override
  public void onBackPressed() {
    if (transferShown) {
      addMenuItem.setVisible(true);
      toolbar.setTitle(getString(R.string.premium_wallet));
      transferShown = false;
      searchRefreshLayout.setVisibility(View.VISIBLE);
    }
    super.onBackPressed();
  }

  /**
   * Captures the add item for the other handlers and starts it hidden; returning true lets the
   * menu show.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_add, menu);
    addMenuItem = menu.findItem(R.id.add);
    addMenuItem.setVisible(false);
    return true;
  }

  /**
   * The item id is not checked, so any selected menu item opens the add-account form for the
   * stored number on the back stack. transferShown is set so that the following back press shows
   * the add item again.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    addMenuItem.setVisible(false);
    Fragment addAccountFragment = new AddAccountFragment();
    Bundle args = new Bundle();
    args.putString("param1", mobileNumber);
    addAccountFragment.setArguments(args);
    fragment = addAccountFragment;
    getSupportFragmentManager().beginTransaction().replace(R.id.dmt_fragmentContainer, fragment)
        .addToBackStack(null).commit();
    transferShown = true;
    return true;
  }
}
