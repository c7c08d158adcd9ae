/*
 * Home screen that shows the AEPS balance, wallet balance, agent name and a scrolling bank-down
 * notice, and routes taps to service screens. onCreate starts a balance request and installs a
 * BalanceCallback that closes the progress dialog and passes a string map to onBalanceLoaded,
 * which fills the views from the session preferences. The snapping service list hands this
 * activity to its scroll listener and adapter, so page changes arrive in onTabSelected and service
 * taps in onServiceClick. Card taps and service taps all go through startProviderActivity.
 */
package com.peltevel.in.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.peltevel.in.R;
import com.peltevel.in.activity.aeps.AepsActivity;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;
import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;
import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

import f.f.a.a.AppUtils;
import app.core.SessionManager;
import app.report.view.PremiumServicesAdapter;
import app.core.callback.ApiClient;
import app.network.responses.dialog.BalanceCallback;
import app.databinding.HomeBaseBinding;
import app.core.listener.ServiceClickListener;
import app.core.base.listener.TabSelectionListener;
import app.core.net.ApiEndpoints;
import app.core.net.DialogFactory;
import app.core.base.util.SnapScrollListener;
import app.core.net.model.ProviderType;

import androidx.recyclerview.widget.PagerSnapHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class HomeActivityT extends AppCompatActivity implements TabSelectionListener,
        ServiceClickListener {


    /**
     * Set once in onCreate before any listener is registered; every view update and click handler
     * reads views through it.
     */
    private HomeBaseBinding binding;
    /**
     * Assigned only inside the balance callback, so it stays null until the first balance response
     * has been handled.
     */
    private SessionManager userPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_t);
        Function1<HashMap<String, String>, Unit> onBalanceLoaded = new
                Function1<HashMap<String, String>, Unit>() {
                    @Override
                    public Unit invoke(HashMap<String, String> it) {
                        userPref = SessionManager.getInstance(HomeActivityT.this);

                        // The AEPS balance comes from the static preferences under the key
                        // "apes_balance", with "0.00" shown when that key is absent.
                        binding.tvAepsBalance.setText(SessionManager.preferences.getString("apes_balance", "0.00"));
                        binding.tvWalletBalance.setText(userPref.getWalletBalance());
                        binding.tvAgentName.setText(userPref.getAgentName());
                        TextView bankDownView = binding.tvBankDown;
                        // The text is the "bank_down_list" entry of the map delivered by the
                        // balance callback.
                        bankDownView.setText(it.get("bank_down_list"));
                        // A MARQUEE ellipsize on a TextView scrolls only while the view is
                        // selected and single-line, so these three settings work together.
                        bankDownView.setSelected(true);
                        bankDownView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bankDownView.setSingleLine(true);
                        return Unit.INSTANCE;
                    }
                };
        // Load the balances; the handler closes the dialog and passes the result to onBalanceLoaded
        Dialog dialog = DialogFactory.showProgressDialog(this, "Initializing");
        ApiClient.getRequest(this, ApiEndpoints.BALANCE_DETAILS + "?");
        // responseHandler is a static field on ApiClient, so any later code that assigns its own
        // handler replaces this one.
        ApiClient.responseHandler = new BalanceCallback(dialog, this, onBalanceLoaded);

        RecyclerView recyclerView = binding.recyclerView;
        // Declares that item changes may alter the list's size, so the RecyclerView re-measures
        // instead of assuming fixed bounds.
        recyclerView.setHasFixedSize(false);
        PremiumServicesAdapter premiumServicesAdapter = new PremiumServicesAdapter(this, this);
        // PagerSnapHelper settles the list on a single item after each fling, which gives the
        // premium services their page-by-page movement.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(premiumServicesAdapter);
        // NOTIFY_ON_SCROLL with this activity as the listener is how snapped-page changes reach
        // onTabSelected.
        recyclerView.addOnScrollListener(new SnapScrollListener(snapHelper, SnapScrollListener.ScrollMode.NOTIFY_ON_SCROLL, this));
        binding.cvAeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A new dialog is built on every tap. OK only closes it, while each service option
                // starts its activity and then dismisses the dialog.
                final Dialog serviceDialog = AppUtils.createLayoutDialog(HomeActivityT.this, R.layout.dialog_apes_setllement);
                serviceDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        serviceDialog.dismiss();
                    }
                });
                serviceDialog.findViewById(R.id.cv_aepsService).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        Intent intent = new Intent(HomeActivityT.this, AepsActivity.class);
                        startActivity(intent);
                        serviceDialog.dismiss();
                    }
                });
                serviceDialog.findViewById(R.id.cv_aepsSettlement).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        Intent intent = new Intent(HomeActivityT.this, AepsSettlementActivity.class);
                        startActivity(intent);
                        serviceDialog.dismiss();
                    }

                });
            }
        });

        binding.cvPremiumWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Passing null for the provider type starts the activity without a "provider_type"
                // extra.
                startProviderActivity(null, PremiumWalletActivity.class);
            }
        });
        binding.llReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startProviderActivity(null, ReportActivity.class);
            }
        });
    }

    /**
     * Adds the ProviderType under "provider_type" only when one is given, so the target screen can
     * tell which provider family to load.
     */
    public final void startProviderActivity(ProviderType providerType, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (providerType != null) {
            intent.putExtra("provider_type", providerType);
        }
        startActivity(intent);
    }

    @Override
    public void onTabSelected(int position) {
        // Position 0 highlights Recharge and every other position highlights Bill Payment. For
        // example, position 1 sets Bill Payment to alpha 1.0 and dims Recharge to 0.4.
        if (position == 0) {
            binding.tvRecharge.setAlpha(1.0f);
            binding.tvBillPayment.setAlpha(0.4f);
        } else {
            binding.tvBillPayment.setAlpha(1.0f);
            binding.tvRecharge.setAlpha(0.4f);
        }
    }

    @Override
    public void onServiceClick(String id) {
        // The switch is skipped for a null id, so a null id goes straight to the toast.
        if (id != null) {
            // Matching is exact and case-sensitive: "Lic" maps to INSURANCE, and "Data Card" needs
            // its space. Each match returns early, so the toast below is skipped.
            switch (id) {
                case "Postpaid":
                    startProviderActivity(ProviderType.POSTPAID, ProviderActivity.class);
                    return;
                case "Lic":
                    startProviderActivity(ProviderType.INSURANCE, ProviderActivity.class);
                    return;
                case "DTH":
                    startProviderActivity(ProviderType.DTH, ProviderActivity.class);
                    return;
                case "Prepaid":
                    startProviderActivity(ProviderType.MOBILE_PREPAID, ProviderActivity.class);
                    return;
                case "BroadBand":
                    startProviderActivity(ProviderType.BROADBAND, ProviderActivity.class);
                    return;
                case "LandLine":
                    startProviderActivity(ProviderType.LANDLINE, ProviderActivity.class);
                    return;
                case "Data Card":
                    startProviderActivity(ProviderType.DATA_CARD, ProviderActivity.class);
                    return;
                case "Electricity":
                    startProviderActivity(ProviderType.ELECTRICITY, ProviderActivity.class);
                    return;
                default:
                    break;
            }
        }
        // Reached only for a null or unmatched id, and it shows that id as the message.
        AppUtils.showToastMessage(this, id);
    }

    public static final int DEFAULT_INDEX = 0;
}
