/*
 * Pays bills through the two bill screens against the test backend, using RechargeTestBase helpers
 * to open the provider list, tap a provider, confirm the amount and read the status. openBillPay
 * follows the provider tap into BillPayActivity, takes its view binding, and waits for the loading
 * dialog to close once the biller settings arrive, so fields shown or hidden by those settings can
 * be checked. Each payment lowers user 1's balance, which starts at 5000.00, by the paid amount.
 */
package com.peltevel.in.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPayActivity;
import com.peltevel.in.activity.recharge_and_billpayment.BillPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.core.model.Provider;
import app.core.net.model.ProviderType;
import app.databinding.BillPaymentBaseBinding;

public class BillPayTest extends RechargeTestBase {
    /**
     * The backend's record of user 1 from loginAs; the tests read its balance after each payment
     * and replace its token to simulate a login elsewhere.
     */
    private Map<String, Object> user;

    @Before
    public void login() {
        user = loginAs(1);
    }

    /** BillPayActivity opened from the provider list, once its biller settings arrived. */
    private BillPaymentBaseBinding openBillPay(ProviderType type, String provider) {
        tapProvider(openProviders(type), provider);
        BillPaymentBaseBinding binding = BillPayActivity.getBinding(follow(BillPayActivity.class));
        // The biller settings load behind a progress dialog; once it closes, the form shows its
        // final fields.
        waitUntil("the biller settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        return binding;
    }

    @Test
    public void electricityBillIsFetchedAndPaid() {
        BillPaymentBaseBinding bill = openBillPay(ProviderType.ELECTRICITY, "Tata Power Delhi");
        assertEquals(View.VISIBLE, bill.llEroBillerNumber.getVisibility());
        // This electricity biller asks for an extra biller number, which has its own row and
        // label.
        assertEquals("Biller Number", bill.tvEroBillerNumber.getText().toString());

        bill.edNumber.setText("170010020030");
        bill.edEroBillerNumber.setText("5521");
        bill.btnViewBill.performClick();
        waitUntil("the bill", () -> bill.llDetails.getVisibility() == View.VISIBLE);
        // View bill fills the amount, name and due date from the fetched bill and shows the
        // details section.
        assertEquals("820.00", bill.edAmount.getText().toString());
        assertEquals("Sanjay Patil", bill.edBillerName.getText().toString());
        assertEquals("2025-07-25", bill.tvDueDate.getText().toString());
        // The view-bill button is still visible after the fetch.
        assertEquals(View.VISIBLE, bill.btnViewBill.getVisibility());

        bill.edMobileNumber.setText("9812345678");
        bill.btnSubmit.performClick();
        confirm("820");
        assertTrue(statusMessage().contains("successful"));
        // 5000.00 minus 820 leaves 4180.00.
        assertEquals("4180.00", user.get("balance"));
        assertEquals("BILL", server.list("transactions").get(0).get("service"));
        assertOkGoesHome();
    }

    @Test
    public void dateOfBirthIsAskedOnlyWhereTheInsurerNeedsIt() {
        BillPaymentBaseBinding lic = openBillPay(ProviderType.INSURANCE, "LIC of India");
        assertEquals(View.VISIBLE, lic.llDob.getVisibility());
        lic.imgBtnDob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the field shows month 05.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the picked date", () -> lic.tvDob.getText().length() > 0);
        assertEquals("1990-05-12", lic.tvDob.getText().toString());

        BillPaymentBaseBinding hdfc = openBillPay(ProviderType.INSURANCE, "HDFC Life");
        // The second insurer needs no date of birth, so its row is hidden.
        assertEquals(View.GONE, hdfc.llDob.getVisibility());
        hdfc.edNumber.setText("778899001");
        // Key by key, as a keyboard types it, so that the field's input type applies.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("1199.50".toCharArray())) {
            hdfc.edAmount.dispatchKeyEvent(key);
        }
        // The decimal point is kept, so the amount field's input type accepts decimals.
        assertEquals("1199.50", hdfc.edAmount.getText().toString());
        hdfc.edBillerName.setText("Ravi Kumar");
        hdfc.tvDueDate.setText("2025-08-10");
        hdfc.edMobileNumber.setText("9876543210");
        hdfc.edEmailId.setText("ravi@example.com");
        hdfc.btnSubmit.performClick();
        confirm("1199.50");
        assertTrue(statusMessage().contains("successful"));
        // This is the only payment in the test: 5000.00 minus 1199.50 is 3800.50.
        assertEquals("3800.50", user.get("balance"));
    }

    @Test
    public void paymentAfterALoginElsewhereShowsTheTokenMismatch() {
        BillPaymentBaseBinding bill = openBillPay(ProviderType.WATER, "Delhi Jal Board");
        bill.edNumber.setText("4455667788");
        bill.edAmount.setText("300");
        bill.edBillerName.setText("Ravi Kumar");
        bill.tvDueDate.setText("2025-08-10");
        bill.edMobileNumber.setText("9876543210");
        bill.btnSubmit.performClick();
        // The backend token is changed after the confirm dialog opens, so the payment request
        // carries a token the backend no longer holds.
        user.put("token", "another device");
        confirm("300");
        Intent next = nextStarted();
        assertEquals(AppInProgressActivity.class.getName(), next.getComponent().getClassName());
        // The token mismatch opens AppInProgressActivity with type 1, not the status dialog.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void olderBillScreenFetchesAndPays() {
        // Nothing in the app starts this screen; it gets the extras the provider list hands on.
        Provider bses = new Provider();
        bses.id = "60";
        bses.name = "BSES Rajdhani";
        bses.image = R.drawable.ic_launcher_electricity;
        BillPaymentActivity screen = Robolectric.buildActivity(BillPaymentActivity.class,
                new Intent(app, BillPaymentActivity.class).putExtra("provider_type", ProviderType.ELECTRICITY)
                        .putExtra("provider", bses)).setup().get();
        // This screen also loads biller settings behind a dialog first, so the test waits for it
        // the same way as openBillPay.
        waitUntil("the biller settings", () -> !ShadowDialog.getLatestDialog().isShowing());

        screen.numberEdit.setText("100200300");
        screen.viewBillButton.performClick();
        waitUntil("the bill", () -> screen.detailsLayout.getVisibility() == View.VISIBLE);
        assertEquals("1450.50", screen.amountEdit.getText().toString());
        assertEquals("Rakesh Sharma", screen.billerNameEdit.getText().toString());

        screen.mobileEdit.setText("9812345678");
        screen.submitButton.performClick();
        confirm("1450.50");
        assertTrue(statusMessage().contains("successful"));
        // 5000.00 minus 1450.50 is 3549.50.
        assertEquals("3549.50", user.get("balance"));
        assertOkGoesHome();
    }
}
