/*
 * Drives the account screens against the fake backend and checks both the widgets and the server's
 * stored user rows afterwards. A transfer goes from the member list to the search dialog, the
 * search result, the transfer form, the confirm dialog and then the status dialog. The balances of
 * users 2 and 3 are then read back from the server to show the money moved. The password and PIN
 * tests fill their drawer screens and wait for the asynchronous reply before checking the stored
 * password or PIN. The PIN refusal test swaps one server handler and restores it in a finally
 * block.
 */
package com.peltevel.in.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltevel.in.R;
import com.peltevel.in.activity.FundTransferActivity;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.model.FundTransfer;
import app.home.ChangePinFragment;
import app.home.FundTransferFragment;
import backend.BackendServer;

public class AccountTest extends HomeTestBase {

    /**
     * Reads the live row from the server's users table, so the balances and secrets asserted here
     * reflect what the requests actually changed.
     */
    private Map<String, Object> user(int id) {
        return server.find("users", "id", id);
    }

    /**
     * Returns an empty string, not null, when no dialog exists yet or the latest one has no
     * heading view, so waitUntil predicates can call contains or equals on it while still polling.
     */
    private static String heading(Dialog dialog) {
        return dialog == null || dialog.findViewById(R.id.tv_heading) == null ? "" : text(dialog.getWindow().getDecorView(), R.id.tv_heading);
    }

    /**
     * The cast means the id must name an EditText in that view tree, or the call throws
     * ClassCastException.
     */
    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Fills the transfer form and confirms the amount in the dialog. */
    private static void sendTransfer(FundTransferActivity screen, String amount) {
        screen.amountEditText.setText(amount);
        screen.remarkEditText.setText("Top-up");
        screen.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Submitting opens a confirmation dialog that asks for the amount again, so the same
        // amount is typed there before confirming.
        type(confirm.getWindow().getDecorView(), R.id.ed_confirmAmount, amount);
        confirm.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void membersAreListedSearchedAndPaid() {
        MainActivity main = main(2);
        main.navigateTo("Distributor Fund Transfer");
        FundTransferFragment distributors = (FundTransferFragment) shown(main);
        // The adapter is set only once the list has arrived, so waiting for it keeps the
        // visibility check from racing the request; the visible no-result text shows the
        // distributor list came back empty.
        waitUntil("the distributor list", () -> distributors.memberAdapter != null);
        assertEquals(View.VISIBLE, distributors.noResultText.getVisibility());

        main.navigateTo("Fund Transfer");
        FundTransferFragment members = (FundTransferFragment) shown(main);
        waitUntil("the member list", () -> members.memberAdapter != null);
        // The same fragment class, opened from the other entry, lists three members for user 2.
        assertEquals(3, members.memberAdapter.getItemCount());

        members.getView().findViewById(R.id.btn_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((Spinner) search.findViewById(R.id.spn_searchType)).setSelection(2);
        idle();
        type(search.getWindow().getDecorView(), R.id.ed_searchValue, "9876500002");
        search.findViewById(R.id.btn_search).performClick();
        FundTransferSearchActivity found = follow(FundTransferSearchActivity.class);
        waitUntil("the search result", () -> found.adapter != null);
        assertEquals(1, found.adapter.getItemCount());

        idle();
        // Idle first so the RecyclerView lays out its rows, since findViewHolderForAdapterPosition
        // returns null for a row that is not bound yet.
        found.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_fundTransfer).performClick();
        FundTransferActivity transfer = follow(FundTransferActivity.class);
        assertEquals("3 - Anil Shah", text(transfer.getWindow().getDecorView(), R.id.tv_username));
        sendTransfer(transfer, "500");
        waitUntil("the transfer", () -> heading(ShadowDialog.getLatestDialog()).contains("successful"));
        // Worked numbers: member 3 goes from 800.00 to 1300.00 and user 2 from 20000.00 to
        // 19500.00, so the 500 left the sender and reached the receiver.
        assertEquals("1300.00", user(3).get("balance"));
        assertEquals("19500.00", user(2).get("balance"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        started(MainActivity.class);
    }

    @Test
    public void returnTakesTheMoneyBackAndRefusalsShowTheMessage() {
        loginAs(2);
        // Opens the transfer form directly with transfer_type 2 and a FundTransfer for member 3
        // that carries 800.00, skipping the list and the search.
        Intent intent = new Intent(app, FundTransferActivity.class).putExtra("transfer_type", 2)
                .putExtra("fund_transfer", new FundTransfer("3", "10", "Anil Shah", "Shah Services", "9876500002", "800.00"));
        FundTransferActivity screen = Robolectric.buildActivity(FundTransferActivity.class, intent).setup().get();
        sendTransfer(screen, "300");
        waitUntil("the return", () -> heading(ShadowDialog.getLatestDialog()).contains("successful"));
        // The 300 moves the other way: member 3 drops from 800.00 to 500.00 and user 2 rises from
        // 20000.00 to 20300.00.
        assertEquals("500.00", user(3).get("balance"));
        assertEquals("20300.00", user(2).get("balance"));

        screen = Robolectric.buildActivity(FundTransferActivity.class, intent).setup().get();
        // A fresh form is built from the same intent, and 900 exceeds member 3's remaining 500.00,
        // so the server refuses it.
        sendTransfer(screen, "900");
        // Copied into an effectively final local so the lambda below can capture it, because
        // screen itself is reassigned.
        FundTransferActivity refused = screen;
        waitUntil("the refusal", () -> refused.messageView.getVisibility() == View.VISIBLE);
        assertEquals("Anil Shah has not enough balance", refused.messageView.getText().toString());

        // A lone dot is not an amount of at least 100, so the form refuses it itself with the
        // minimum-amount toast.
        refused.amountEditText.setText(".");
        refused.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter minimum amount 100 rs!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginChecks() {
        MainActivity main = main(1);
        main.navigateTo("Change Password");
        View form = shown(main).getView();
        // secret123 is user 1's stored password, and the new one is typed twice so the confirm
        // field matches.
        type(form, R.id.ed_current_password, "secret123");
        type(form, R.id.ed_new_password, "newpass1");
        type(form, R.id.ed_conform_password, "newpass1");
        form.findViewById(R.id.btn_change_password).performClick();
        passPhonePermission();
        waitUntil("the change", () -> heading(ShadowDialog.getLatestDialog()).equals("Password changed successfully"));
        assertEquals("newpass1", user(1).get("password"));
        // On success the server row holds the new password and the current-password field is
        // cleared.
        assertEquals("", text(form, R.id.ed_current_password));
    }

    @Test
    public void wrongCurrentPasswordIsRefused() {
        MainActivity main = main(1);
        main.navigateTo("Change Password");
        View form = shown(main).getView();
        type(form, R.id.ed_current_password, "wrong");
        type(form, R.id.ed_new_password, "newpass1");
        type(form, R.id.ed_conform_password, "newpass1");
        form.findViewById(R.id.btn_change_password).performClick();
        passPhonePermission();
        // The refusal appears inline in tv_incorrect, and the stored password stays unchanged.
        waitUntil("the refusal", () -> text(form, R.id.tv_incorrect).equals("Current password is incorrect"));
        assertEquals("secret123", user(1).get("password"));
    }

    @Test
    public void pinIsGeneratedWithTheOtp() {
        ChangePinFragment pin = askForPinOtp();
        // Once the OTP request succeeds, the submit button is relabelled Generate Pin and the OTP
        // field appears.
        waitUntil("the OTP step", () -> pin.submitButton.getText().toString().equals("Generate Pin"));
        assertEquals(View.VISIBLE, pin.otpLayout.getVisibility());

        // The fake server keeps the OTP it issued under pin_otp_1, and typing it back completes
        // the change.
        pin.otpEditText.setText((String) server.data.get("pin_otp_1"));
        pin.submitButton.performClick();
        waitUntil("the new PIN", () -> pin.submitButton.getText().toString().equals("Go Back"));
        // Go Back marks the finished step, and 5678, the PIN typed in askForPinOtp, is now stored
        // for user 1.
        assertEquals("5678", user(1).get("pin"));
    }

    @Test
    public void refusedPinOtpShowsTheServersMessage() {
        // Saves the stock handler so the finally block can reinstall it; the override answers
        // every OTP request with status 0 and a message.
        BackendServer.Handler otpRequest = server.handlers.get("pin/request-otp");
        server.on("pin/request-otp", r -> BackendServer.map("status", 0, "message", "OTP limit reached, try later"));
        try {
            ChangePinFragment pin = askForPinOtp();
            waitUntil("the refusal", () -> pin.statusTextView.getVisibility() == View.VISIBLE);
            assertEquals("OTP limit reached, try later", pin.statusTextView.getText().toString());
        } finally {
            // Restores the handler even if an assertion fails, so the override stays within this
            // test.
            server.on("pin/request-otp", otpRequest);
        }
    }

    /** Opens Generate Pin from the drawer, types the new PIN twice and asks for its OTP. */
    private ChangePinFragment askForPinOtp() {
        MainActivity main = main(1);
        main.navigateTo("Generate Pin");
        ChangePinFragment pin = (ChangePinFragment) shown(main);
        pin.pinEditText.setText("5678");
        pin.confirmPinEditText.setText("5678");
        pin.submitButton.performClick();
        passPhonePermission();
        return pin;
    }
}
