/*
 * Tests the AEPS screen end to end, with user 1 logged in and the backend at its seed data. fill
 * sets the form. capture clicks Capture and answers the fingerprint request with an RD service
 * reply for the chosen package. confirm retypes the amount and follows the result screen. The
 * backend's aeps data holds the customer whose balance a withdrawal reduces.
 */
package com.peltevel.in.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.aeps.AepsActivity;
import com.peltevel.in.activity.aeps.AepsTransactionResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import rdservice.RdServiceStandIn;

public class AepsTransactionTest extends AppTestBase {
    private AepsActivity aeps;
    private Map<String, Object> user;

    @Before
    public void openAeps() {
        user = loginAs(1);
        // The intent the home screen's AEPS service card builds.
        aeps = Robolectric.buildActivity(AepsActivity.class, new Intent(app, AepsActivity.class)).setup().get();
        // The bank suggestions must be loaded before fill picks entry 0 from them.
        waitUntil("the bank list", () -> aeps.bankNameView.getAdapter() != null);
    }

    private void fill(int service, String device, String amount) {
        aeps.serviceTypeSpinner.setSelection(service);
        // MORPHO is entry 1 of the device spinner, and every other device name selects entry 0.
        aeps.deviceSpinner.setSelection(device.equals("MORPHO") ? 1 : 0);
        // Services 0, 1 and 2 must set transactionType to BE, CW and MS, following the order of
        // the service spinner.
        String type = new String[] {"BE", "CW", "MS"}[service];
        // The screen updates deviceName and transactionType from its spinner listeners, which run
        // later on the looper, so fill waits for them.
        waitUntil("the selections", () -> aeps.deviceName.equals(device) && aeps.transactionType.equals(type));
        aeps.customerNumberEditText.setText("9800000001");
        aeps.aadhaarEditText.setText("123456789012");
        aeps.bankNameView.setText("State Bank of India");
        aeps.bankNameView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        aeps.amountEditText.setText(amount);
    }

    /** Clicks Capture and answers the capture request as the device's RD app; the confirm dialog, if any. */
    private Dialog capture(String rdPackage, boolean fingerPlaced) {
        aeps.captureButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(aeps).getNextStartedActivityForResult();
        assertEquals(10, request.requestCode);
        RdServiceStandIn rd = new RdServiceStandIn(rdPackage);
        rd.fingerPlaced = fingerPlaced;
        // The reply goes back as RESULT_OK even when no finger was placed; the refusal is carried
        // in the reply's contents.
        shadowOf(aeps).receiveResult(request.intent, Activity.RESULT_OK, rd.answer(request.intent));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no confirm dialog is showing, as happens when the capture was refused.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_confirm) != null ? dialog : null;
    }

    private AepsTransactionResultActivity confirm(Dialog dialog, String amount) {
        ((EditText) dialog.findViewById(R.id.ed_confirmAmount)).setText(amount);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return follow(AepsTransactionResultActivity.class);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> customer() {
        // The first customer in the aeps data is the one a withdrawal is taken from.
        return ((List<Map<String, Object>>) ((Map<String, Object>) server.data.get("aeps")).get("customers")).get(0);
    }

    @Test
    public void withdrawalPaysFromTheCustomersAccountAndBackGoesHome() {
        fill(1, "MORPHO", "500");
        assertEquals(View.VISIBLE, aeps.amountLayout.getVisibility());
        AepsTransactionResultActivity result = confirm(capture("com.scl.rdservice", true), "500");

        assertEquals("Cash Withdrawal", result.binding.tvTitle.getText().toString());
        assertEquals("500.00", result.binding.tvTransactionAmount.getText().toString());
        assertEquals("11500.00", result.binding.tvAvailBalance.getText().toString());
        // Withdrawing 500 takes the customer's 12000.00 down to 11500.00 and raises the agent's
        // AEPS balance from 1500.00 to 2000.00.
        assertEquals("11500.00", customer().get("balance"));
        assertEquals("2000.00", user.get("aeps_balance"));
        List<Map<String, Object>> transactions = server.list("transactions");
        assertEquals("AEPS", transactions.get(transactions.size() - 1).get("service"));

        // Back from the result screen goes straight home with a cleared task.
        result.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void miniStatementListsTheEntriesAndEnquiryShowsTheBalance() {
        fill(2, "MANTRA", "");
        assertEquals(View.GONE, aeps.amountLayout.getVisibility());
        AepsTransactionResultActivity result = confirm(capture("com.mantra.rdservice", true), "");
        assertEquals("Mini Statement", result.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, result.binding.llStatement.getVisibility());
        assertEquals(2, result.binding.rvStatement.getAdapter().getItemCount());

        fill(0, "MANTRA", "");
        result = confirm(capture("com.mantra.rdservice", true), "");
        assertEquals("Balance Enquiry", result.binding.tvTitle.getText().toString());
        assertEquals("12000.00", result.binding.tvAvailBalance.getText().toString());

        // A failed statement comes back without its entries.
        server.on("aeps/transaction", r -> BackendServer.map("status", "1", "message", "Mini Statement failed",
                "statusMessage", "Transaction Failed"));
        fill(2, "MANTRA", "");
        result = confirm(capture("com.mantra.rdservice", true), "");
        assertEquals("Transaction Failed", result.binding.tvStatus.getText().toString());
        // Entries are shown only from a successful reply, so the list is empty.
        assertEquals(0, result.binding.rvStatement.getAdapter().getItemCount());
    }

    @Test
    public void captureIsNotAskedForUntilTheFormIsCompleteAndResetClearsIt() {
        fill(1, "MANTRA", "");
        aeps.captureButton.performClick();
        // Customer number and Aadhaar are valid here, so the empty amount is what gets reported.
        assertEquals("Amount can't be empty! and should not be 0", ShadowToast.getTextOfLatestToast());
        aeps.aadhaarEditText.setText("12345");
        aeps.captureButton.performClick();
        // The amount is still empty, yet the Aadhaar message is shown, so Aadhaar is checked
        // before the amount.
        assertEquals("Aadhar number can't be empty! and length should be 12 digit", ShadowToast.getTextOfLatestToast());
        aeps.resetButton.performClick();
        assertEquals("", aeps.bankNameView.getText().toString());
        aeps.captureButton.performClick();
        // After reset every field is empty and the customer number message comes first, so it is
        // checked before both of the others.
        assertEquals("Customer number can't be empty! and length should be 10 digit", ShadowToast.getTextOfLatestToast());
        // None of the invalid forms started the capture request.
        assertNull(shadowOf(aeps).getNextStartedActivityForResult());
    }

    @Test
    public void refusedCaptureShowsTheDevicesErrorAndNoConfirmation() {
        fill(1, "MANTRA", "500");
        assertNull(capture("com.mantra.rdservice", false));
        // With no finger placed, the device's error text is shown as a toast and no confirm dialog
        // opens.
        assertEquals("Capture timed out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmationWithAnotherAmountIsRefused() {
        fill(1, "MANTRA", "500");
        Dialog dialog = capture("com.mantra.rdservice", true);
        ((EditText) dialog.findViewById(R.id.ed_confirmAmount)).setText("5000");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // 5000 does not match the 500 in the form, so the toast shows and the dialog stays open
        // for another try.
        assertEquals("Amount does not matched!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
