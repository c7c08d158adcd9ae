/*
 * Covers the provider list and the common recharge screen against the test backend. openRecharge
 * taps a provider in the list opened through RechargeTestBase and follows into
 * CommonRechargeActivity. submit types the number and amount and taps submit; confirm then retypes
 * the amount in the confirm dialog. Checks read adapter counts, started intents, the balance in
 * the user map and the backend's transaction list, plus the local RechargeDbHelper history that
 * blocks quick repeats.
 */
package com.peltevel.in.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltevel.in.R;
import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;
import com.peltevel.in.activity.recharge_and_billpayment.CommonRechargeActivity;
import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.core.model.Provider;
import app.core.net.model.ProviderType;
import app.core.storage.RechargeDbHelper;
import backend.BackendServer;

public class RechargeTest extends RechargeTestBase {
    private Map<String, Object> user;

    @Before
    public void login() {
        // User 1's backend record; its balance starts at 5000.00 and falls with each paid
        // recharge.
        user = loginAs(1);
    }

    private CommonRechargeActivity openRecharge(ProviderType type, String provider) {
        tapProvider(openProviders(type), provider);
        return follow(CommonRechargeActivity.class);
    }

    private void submit(CommonRechargeActivity screen, String number, String amount) {
        screen.edNumber.setText(number);
        screen.edAmount.setText(amount);
        screen.btnSubmit.performClick();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void providerListRefreshesGoesBackAndOpensTheRechargeScreen() {
        ProviderActivity screen = openProviders(ProviderType.MOBILE_PREPAID);
        // The prepaid list starts with the four providers the backend holds.
        assertEquals(4, screen.providerAdapter.getItemCount());
        ((List<Map<String, Object>>) ((Map<String, Object>) ((Map<String, Object>) server.data.get("recharge"))
                .get("providers")).get("PREPAID")).add(BackendServer.map("id", "5", "name", "MTNL"));
        screen.findViewById(R.id.btn_refresh).performClick();
        waitUntil("the refreshed list", () -> screen.providerAdapter.getItemCount() == 5);

        tapProvider(screen, "Jio");
        CommonRechargeActivity recharge = follow(CommonRechargeActivity.class);
        assertEquals(ProviderType.MOBILE_PREPAID, recharge.providerType);
        // The recharge screen receives the tapped provider's type and object, so its id is that
        // provider's backend id.
        assertEquals("2", recharge.provider.id);
        assertEquals("Jio", ((TextView) recharge.findViewById(R.id.tv_operator)).getText().toString());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The navigation button is found as the toolbar's ImageButton child; clicking it finishes
        // the list screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void electricityProvidersFollowTheStateAndOpenBillPay() {
        ProviderActivity screen = openProviders(ProviderType.ELECTRICITY);
        // Electricity shows a state row with DELHI preselected and that state's two providers
        // listed.
        assertEquals(View.VISIBLE, screen.electricityLayout.getVisibility());
        assertEquals("DELHI", screen.stateSpinner.getSelectedItem());
        assertEquals(2, screen.providerAdapter.getItemCount());
        // Waits until loadStates is false, after the preselected state has been handled, before
        // another state is chosen.
        waitUntil("the preselected state", () -> !screen.loadStates);

        ArrayAdapter<String> states = (ArrayAdapter<String>) screen.stateSpinner.getAdapter();
        screen.stateSpinner.setSelection(states.getPosition("MAHARASHTRA"));
        waitUntil("Maharashtra's providers", () -> screen.providerAdapter.getItemCount() == 1);
        // Choosing another state reloads the list for that state and stores its id in stateId.
        assertEquals("21", screen.stateId);

        tapProvider(screen, "MSEDCL");
        Intent next = shadowOf(app).getNextStartedActivity();
        // Electricity providers open BillPayActivity, not the recharge screen, with the type and
        // provider as extras.
        assertEquals(BillPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ProviderType.ELECTRICITY, next.getSerializableExtra("provider_type"));
        assertEquals("62", ((Provider) next.getParcelableExtra("provider")).id);
    }

    @Test
    public void prepaidRechargeIsConfirmedPaidAndRecorded() {
        CommonRechargeActivity recharge = openRecharge(ProviderType.MOBILE_PREPAID, "Airtel");
        submit(recharge, "9812345678", "199.00");
        // The amount is also written out in words before the confirm step.
        assertEquals("One Hundred Ninety Nine Rupees only/-", recharge.tvAmountInWord.getText().toString());
        confirm("199");
        assertTrue(statusMessage(), statusMessage().contains("successful"));
        // 5000.00 minus 199 leaves 4801.00.
        assertEquals("4801.00", user.get("balance"));
        Map<String, Object> txn = server.list("transactions").get(0);
        assertEquals("RECHARGE", txn.get("service"));
        assertEquals("9812345678", txn.get("number"));
        assertEquals("Airtel", txn.get("provider"));
        assertOkGoesHome();
    }

    @Test
    public void sameNumberAndAmountWithinTwoMinutesIsRefused() {
        // An earlier recharge of the number with another amount, long past.
        new RechargeDbHelper(app).insertRecharge("9812345678", "Airtel", "mobile",
                new Date(System.currentTimeMillis() - 600_000).toString(), "99");
        CommonRechargeActivity recharge = openRecharge(ProviderType.MOBILE_PREPAID, "Airtel");
        submit(recharge, "9812345678", "199");
        confirm("199");
        statusMessage();
        // Dismissing the status dialog lets the second submit's dialog be the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        submit(recharge, "9812345678", "199");
        // The same number and amount submitted again right away gets the two-minute warning
        // instead of a confirm dialog. The earlier entry, ten minutes old and for 99, did not
        // block the first attempt.
        assertEquals(recharge.getString(R.string.recharge_2_minute_warning),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_heading)).getText().toString());
        // The balance reflects only one recharge.
        assertEquals("4801.00", user.get("balance"));
    }

    @Test
    public void zeroAmountAndMismatchedConfirmationAreRefused() {
        CommonRechargeActivity recharge = openRecharge(ProviderType.DTH, "Dish TV");
        submit(recharge, "301234567890", "0");
        // A zero amount is refused by a toast before any dialog opens.
        assertEquals("Amount can't be blank or Amount should greather than 0", ShadowToast.getTextOfLatestToast());

        submit(recharge, "301234567890", "350");
        confirm("305");
        // The confirm step needs the amount typed again exactly; 305 against 350 is refused with a
        // toast.
        assertEquals("Amount does not matched", ShadowToast.getTextOfLatestToast());
        // Still the confirm dialog: no request was sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ed_confirmAmount) != null);
    }
}
