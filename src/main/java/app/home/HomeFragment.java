/*
 * Builds the home screen's grid of service cards and sends each tap to the screen for that
 * service. onCreateView inflates the layout, keeps the balance and news views in fields, copies
 * the news view's initial text into newsText and registers this fragment as the click listener of
 * every card. onClick maps the clicked card's id to an intent and starts it at the end; most cards
 * open ProviderActivity tagged with a ProviderType, while the AEPS card instead wires up a
 * dialog's buttons. onAttach requests a page refresh and puts a NewsUpdateListener for this
 * fragment into the static AppUtils.refreshListener.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.net.model.ProviderType;
import f.f.a.a.AppUtils;
import com.peltevel.in.R;
import com.peltevel.in.activity.MatmActivity;
import com.peltevel.in.activity.aeps.EkycActivity;
import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;
import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;
import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView and null before it; nothing in this class writes a balance into
     * them.
     */
    public TextView walletBalanceView;
    public TextView aepsBalanceView;

    public TextView newsView;
    /**
     * newsText is set to the layout's initial tv_news text in onCreateView. bankDownText starts empty.
     */
    public String newsText = "", bankDownText = "";

    public static ServiceSelectionListener serviceListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_tramo, container, false);

        CardView broadbandCardView = view.findViewById(R.id.cv_broadband);
        CardView dthCardView = view.findViewById(R.id.cv_dth);
        CardView electricityCardView = view.findViewById(R.id.cv_electricity);
        CardView gasCardView = view.findViewById(R.id.cv_gas);
        CardView insuranceCardView = view.findViewById(R.id.cv_insurance);
        CardView dataCardView = view.findViewById(R.id.cv_data_card);
        CardView prepaidCardView = view.findViewById(R.id.cv_prepaid);
        CardView waterCardView = view.findViewById(R.id.cv_water);
        CardView dmtCardView = view.findViewById(R.id.cv_dmt);
        CardView antivirusCardView = view.findViewById(R.id.cv_antivirus);
        CardView aepsCardView = view.findViewById(R.id.cv_aeps);
        CardView postpaidCardView = view.findViewById(R.id.cv_postpaid);
        CardView landlineCardView = view.findViewById(R.id.cv_landline);
        CardView matmCardView = view.findViewById(R.id.cv_matm);
        CardView ekycCardView=view.findViewById(R.id.cv_ekyc);


        walletBalanceView = view.findViewById(R.id.tvWalletBalance);
        aepsBalanceView = view.findViewById(R.id.tvAepsBalance);
        TextView bankDownView = view.findViewById(R.id.tv_bankDown);

        newsView = view.findViewById(R.id.tv_news);
        newsText = newsView.getText().toString();
        // Unlike the cards, the news line has its own listener, built around this fragment, and
        // does not go through onClick.
        newsView.setOnClickListener(new BankDownNewsClickListener(this));

        // Each card below is dispatched by onClick on its view id, so a card added to the layout
        // needs a registration here and a case there; a registered card with no case starts
        // nothing.
        broadbandCardView.setOnClickListener(this);
        dthCardView.setOnClickListener(this);
        electricityCardView.setOnClickListener(this);
        gasCardView.setOnClickListener(this);
        insuranceCardView.setOnClickListener(this);
        dataCardView.setOnClickListener(this);
        prepaidCardView.setOnClickListener(this);
        waterCardView.setOnClickListener(this);
        postpaidCardView.setOnClickListener(this);
        landlineCardView.setOnClickListener(this);
        dmtCardView.setOnClickListener(this);
        aepsCardView.setOnClickListener(this);
        matmCardView.setOnClickListener(this);
        ekycCardView.setOnClickListener(this);
        antivirusCardView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Called on each attach, ahead of onCreateView; getActivity() is already set because the
        // host is assigned before onAttach runs.
        AppUtils.requestPageRefresh(getActivity());
        // The static slot holds a single listener, so each attach replaces the one installed by
        // any earlier HomeFragment.
        AppUtils.refreshListener = new NewsUpdateListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        // Stays null for the AEPS card, for the mATM card below API 23 and for any id without a
        // case, so the check at the end starts nothing for them.
        Intent launchIntent = null;
        switch (view.getId()) {
            // The ProviderActivity cases differ only in the ProviderType put under provider_type;
            // for example, tapping cv_gas sends ProviderType.GAS.
            case R.id.cv_broadband:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.BROADBAND);
                break;
            case R.id.cv_dth:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.DTH);
                break;
            case R.id.cv_electricity:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.ELECTRICITY);
                break;
            case R.id.cv_gas:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.GAS);
                break;
            case R.id.cv_insurance:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.INSURANCE);
                break;
            case R.id.cv_data_card:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.DATA_CARD);
                break;
            case R.id.cv_prepaid:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.MOBILE_PREPAID);
                break;
            case R.id.cv_water:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.WATER);
                break;

            case R.id.cv_postpaid:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.POSTPAID);
                break;
            case R.id.cv_landline:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.LANDLINE);
                break;
            case R.id.cv_dmt:
                // DMT opens PremiumWalletActivity with no extras.
                launchIntent = new Intent(getActivity(), PremiumWalletActivity.class);
                break;
            case R.id.cv_aeps:
                // No intent is built for AEPS; the dialog's three buttons get listeners, and the
                // service and settlement ones hold both this fragment and the dialog.
                final Dialog dialog = AppUtils.createLayoutDialog(getActivity(), R.layout.dialog_apes_setllement);
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new DialogCloseClickListener(dialog));
                dialog.findViewById(R.id.cv_aepsService).setOnClickListener(new AepsClickListener(this, dialog));
                dialog.findViewById(R.id.cv_aepsSettlement).setOnClickListener(new AepsSettlementClickListener(this, dialog));
                break;
            case R.id.cv_matm:
                // mATM needs API 23 (Android 6.0) or higher; on API 22, for example, only the
                // toast appears and launchIntent stays null.
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentApiVersion >= Build.VERSION_CODES.M) {
                    // requireActivity throws IllegalStateException if the fragment is detached,
                    // whereas getActivity in the other cases would yield null.
                    launchIntent = new Intent(requireActivity(), MatmActivity.class);
                } else
                    AppUtils.showToastMessage(requireContext(), "Matm is not support on lollipop devices, please use marshmallow android version 6 at least");

                break;
            case R.id.cv_antivirus:
                launchIntent = new Intent(getActivity(), ProviderActivity.class);
                launchIntent.putExtra("provider_type", ProviderType.ANTIVIRUS);
                break;
            case R.id.cv_ekyc:
                launchIntent=new Intent(getActivity(), EkycActivity.class);
                break;
        }

        // The start goes through requireActivity, which throws if the fragment was detached before
        // the click was handled.
        if (launchIntent != null) {
            requireActivity().startActivity(launchIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Declares no methods and serves only as the type of the static serviceListener field.
     */
    public interface ServiceSelectionListener {

    }
}
