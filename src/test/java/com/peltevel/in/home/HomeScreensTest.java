/*
 * Checks the landing screens after login: the retailer home fragment, the distributor's request
 * list, the retailer dashboard and the HomeActivityT layout. Each test seeds or edits server data
 * and waits for the screen's asynchronous refresh to show it. It then taps cards and checks which
 * activity the app starts next, and with which provider_type extra. The shared constants hold the
 * news and bank-down texts that several screens show.
 */
package com.peltevel.in.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;
import com.peltevel.in.activity.HomeActivityT;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.MatmActivity;
import com.peltevel.in.activity.ReportActivity;
import com.peltevel.in.activity.aeps.AepsActivity;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;
import com.peltevel.in.activity.aeps.EkycActivity;
import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;
import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.net.model.ProviderType;
import app.home.AgentRequestFragment;
import app.home.HomeFragment;

import static backend.BackendServer.map;

public class HomeScreensTest extends HomeTestBase {
    /**
     * The news text is asserted both on the home screen and inside the news dialog.
     */
    private static final String NEWS = "Recharge commissions are credited every evening";
    /**
     * Bank names reported as down, shown as one comma-joined line on the news dialog, the
     * dashboard and HomeActivityT.
     */
    private static final String BANKS_DOWN = "State Bank of India, Punjab National Bank";

    /**
     * Taps a card and asserts the next started activity and its provider_type extra; pass null for
     * screens that get no such extra, since getSerializableExtra returns null when the extra is
     * absent.
     */
    private void opens(View screen, int card, Class<?> activity, ProviderType type) {
        screen.findViewById(card).performClick();
        assertEquals(type, started(activity).getSerializableExtra("provider_type"));
    }

    @Test
    public void homeShowsFreshBalancesNewsAndOpensEachService() {
        // Raising the stored balance after login means 5100.00 can only appear once the page
        // fetches fresh data, because the login value is 5000.00, as the header test shows.
        loginAs(1).put("balance", "5100.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shown(main).getView();
        waitUntil("the page refresh", () -> text(home, R.id.tvWalletBalance).equals("5100.00"));
        assertEquals("1500.00", text(home, R.id.tvAepsBalance));
        assertEquals(NEWS, text(home, R.id.tv_news));
        // The activity's header balance is updated by the same refresh.
        assertEquals("5100.00", main.balanceView.getText().toString());

        opens(home, R.id.cv_prepaid, ProviderActivity.class, ProviderType.MOBILE_PREPAID);
        opens(home, R.id.cv_postpaid, ProviderActivity.class, ProviderType.POSTPAID);
        opens(home, R.id.cv_dth, ProviderActivity.class, ProviderType.DTH);
        opens(home, R.id.cv_data_card, ProviderActivity.class, ProviderType.DATA_CARD);
        opens(home, R.id.cv_landline, ProviderActivity.class, ProviderType.LANDLINE);
        opens(home, R.id.cv_broadband, ProviderActivity.class, ProviderType.BROADBAND);
        opens(home, R.id.cv_electricity, ProviderActivity.class, ProviderType.ELECTRICITY);
        opens(home, R.id.cv_water, ProviderActivity.class, ProviderType.WATER);
        opens(home, R.id.cv_gas, ProviderActivity.class, ProviderType.GAS);
        opens(home, R.id.cv_insurance, ProviderActivity.class, ProviderType.INSURANCE);
        opens(home, R.id.cv_antivirus, ProviderActivity.class, ProviderType.ANTIVIRUS);
        opens(home, R.id.cv_dmt, PremiumWalletActivity.class, null);
        opens(home, R.id.cv_matm, MatmActivity.class, null);
        opens(home, R.id.cv_ekyc, EkycActivity.class, null);

        // The AEPS card opens a chooser dialog rather than an activity, and it is tapped again to
        // reach the settlement option from a fresh dialog.
        home.findViewById(R.id.cv_aeps).performClick();
        Dialog aeps = ShadowDialog.getLatestDialog();
        aeps.findViewById(R.id.cv_aepsService).performClick();
        started(AepsActivity.class);
        home.findViewById(R.id.cv_aeps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_aepsSettlement).performClick();
        started(AepsSettlementActivity.class);

        // Tapping the news line opens a dialog that repeats the news together with the bank-down
        // list.
        home.findViewById(R.id.tv_news).performClick();
        Dialog news = ShadowDialog.getLatestDialog();
        assertEquals(BANKS_DOWN, text(news.getWindow().getDecorView(), R.id.tv_bankDown));
        assertEquals(NEWS, text(news.getWindow().getDecorView(), R.id.tv_news));
    }

    @Test
    public void agentHomeListsTheFundRequestsOfItsMembers() {
        MainActivity main = main(2);
        AgentRequestFragment agent = (AgentRequestFragment) shown(main);
        waitUntil("the request list", () -> agent.recyclerView.getAdapter() != null);
        // User 2 lands on AgentRequestFragment, whose list holds three fund requests and hides the
        // no-result view.
        assertEquals(3, agent.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, agent.noResultView.getVisibility());
        // The news line fills in from a separate refresh, so it is waited for on its own.
        waitUntil("the page refresh", () -> agent.newsView.getText().toString()
                .equals("Approve your retailers' fund requests before 6 PM"));
        assertEquals("20000.00", main.balanceView.getText().toString());
    }

    @Test
    public void dashboardShowsTodaysSalesHolidaysAndLatestTransactions() {
        Map<String, Object> user = loginAs(1);
        // Records one successful 149.00 recharge for user 1 before the screen loads, so today's
        // count reads 1, the sales total 149.00 and the list shows one row.
        server.record(user, "RECHARGE", map("amount", "149.00", "status", "Success", "operator", "Airtel", "number", "9876543210"));
        MainActivity main = main(1);
        main.navigateTo("Dashboard");
        View dashboard = shown(main).getView();
        waitUntil("the dashboard", () -> text(dashboard, R.id.tv_tsCount).equals("1"));
        assertEquals("149.00", text(dashboard, R.id.tv_ts));
        // The holiday and bank-down texts come from the dashboard data alongside the sales
        // figures.
        assertEquals("Diwali", text(dashboard, R.id.tv_holiday1));
        assertEquals(BANKS_DOWN, text(dashboard, R.id.tv_bankDown));
        RecyclerView rows = dashboard.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btn_refresh).getVisibility());
    }

    @Test
    public void homeTShowsBalanceDetailsAndOpensItsTilesAndCards() {
        loginAs(1).put("balance", "5100.00");
        // HomeActivityT is started directly and shows the agent's name and balances in its own
        // views.
        HomeActivityT home = Robolectric.buildActivity(HomeActivityT.class).setup().get();
        View screen = home.getWindow().getDecorView();
        waitUntil("the balance details", () -> text(screen, R.id.tv_wallet_balance).equals("5100.00"));
        assertEquals(BANKS_DOWN, text(screen, R.id.tv_bank_down));
        assertEquals("Ravi Kumar", text(screen, R.id.tv_agent_name));

        RecyclerView carousel = screen.findViewById(R.id.recyclerView);
        // Idle lets the carousel bind its first page, where cv_1 opens the prepaid provider list.
        idle();
        carousel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_1).performClick();
        assertEquals(ProviderType.MOBILE_PREPAID, started(ProviderActivity.class).getSerializableExtra("provider_type"));
        carousel.scrollToPosition(1);
        idle();
        // After scrolling to page 1 the bill-payment label is fully opaque, and cv_4 on that page
        // opens insurance.
        assertEquals(1f, screen.findViewById(R.id.tv_bill_payment).getAlpha(), 0f);
        carousel.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_4).performClick();
        assertEquals(ProviderType.INSURANCE, started(ProviderActivity.class).getSerializableExtra("provider_type"));

        screen.findViewById(R.id.cv_premium_wallet).performClick();
        started(PremiumWalletActivity.class);
        screen.findViewById(R.id.ll_report).performClick();
        started(ReportActivity.class);
        // AEPS again goes through the chooser dialog rather than starting an activity at once.
        screen.findViewById(R.id.cv_aeps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_aepsService).performClick();
        started(AepsActivity.class);
    }
}
