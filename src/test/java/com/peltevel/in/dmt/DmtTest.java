/*
 * Runs the money-transfer flow on the premium wallet screen against the in-memory backend's dmt
 * tables. A sender lookup opens the registration form, the OTP step or the beneficiary list,
 * depending on where that mobile number stands. The tests then add, delete and re-verify
 * beneficiaries and send a transfer. Fragment swaps and server answers are asynchronous, so shown
 * and waitUntil poll the fragment container, lists and dialogs. Assertions on server state read
 * the very maps the server changes.
 */
package com.peltevel.in.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.premium_wallet.PremiumWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.beneficiary.AddAccountFragment;
import app.beneficiary.BeneficiaryListFragment;
import app.beneficiary.OtpFragment;
import app.beneficiary.TransferFragment;
import app.beneficiary.WalletFragment;

public class DmtTest extends AppTestBase {
    /**
     * Kept so that, after the activity is recreated, the new instance can be fetched from the same
     * controller.
     */
    private ActivityController<PremiumWalletActivity> controller;
    private PremiumWalletActivity screen;
    /**
     * The signed-in user's row on the server. The transfer tests read its balance to see the
     * debit.
     */
    private Map<String, Object> user;

    private void open() {
        user = loginAs(1);
        // The intent the home screen's DMT card builds.
        controller = Robolectric.buildActivity(PremiumWalletActivity.class, new Intent(app, PremiumWalletActivity.class)).setup();
        screen = controller.get();
    }

    /**
     * Waits until the container holds an instance of step whose view has been created, then
     * returns it cast to that type. A fragment that is attached but has no view yet does not
     * count.
     */
    private <T extends Fragment> T shown(Class<T> step) {
        waitUntil(step.getSimpleName(), () -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.dmt_fragmentContainer);
            return step.isInstance(f) && f.getView() != null;
        });
        return step.cast(screen.getSupportFragmentManager().findFragmentById(R.id.dmt_fragmentContainer));
    }

    /** Types the number; the search starts by itself at ten digits. */
    private <T extends Fragment> T lookup(String mobile, Class<T> step) {
        // Setting ten digits is enough; the screen starts the lookup itself, so no button is
        // clicked.
        screen.numberEdit.setText(mobile);
        return shown(step);
    }

    /**
     * Refresh recreates the activity, and assertNotSame proves a new instance exists. The field
     * must be repointed, because the old instance's views are stale, and the new one starts with
     * an empty number box.
     */
    private void reset() {
        screen.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(screen, controller.get());
        screen = controller.get();
        assertEquals("", screen.numberEdit.getText().toString());
    }

    private BeneficiaryListFragment openList() {
        open();
        // In the seed data this sender is registered and has two beneficiaries, and the tests rely
        // on that count.
        BeneficiaryListFragment list = lookup("9000000001", BeneficiaryListFragment.class);
        waitUntil("the beneficiaries", () -> list.beneficiaries.size() == 2);
        return list;
    }

    /**
     * Rows are only bound after a layout pass. Measuring exactly 1080 by 1920 and laying out makes
     * holders for the visible positions; without this, findViewHolderForAdapterPosition returns
     * null.
     */
    private View row(BeneficiaryListFragment list, int position) {
        RecyclerView rows = list.getView().findViewById(R.id.rv_beneficiary);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first item in the named dmt list whose field matches value, or null if none
     * does. Both sides are compared as strings, so an id of 2 matches whatever numeric type stores
     * it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> dmt(String list, String field, Object value) {
        for (Map<String, Object> item : (List<Map<String, Object>>) ((Map<String, Object>) server.data.get("dmt")).get(list)) {
            if (String.valueOf(item.get(field)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    private TransferFragment openTransfer() {
        row(openList(), 0).findViewById(R.id.btn_transfer).performClick();
        return shown(TransferFragment.class);
    }

    /** Amount and PIN, then the charge lookup; the confirmation dialog. */
    private Dialog askToTransfer(TransferFragment transfer, String amount) {
        // PIN 1234 is set together with the amount, because submit triggers the charge lookup and
        // only then opens the confirmation dialog.
        transfer.amountInput.setText(amount);
        transfer.pinInput.setText("1234");
        transfer.getView().findViewById(R.id.btn_submit).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ed_confirm_amount) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lookupOpensTheStepTheSenderIsAt() {
        open();
        assertEquals("Premium Wallet", screen.toolbar.getTitle().toString());
        assertEquals("Available Balance: ₹ 5000.00", screen.toolbar.getSubtitle().toString());

        // 9000000003 is not registered, so the lookup opens the registration form with the number
        // copied in.
        WalletFragment form = lookup("9000000003", WalletFragment.class);
        assertEquals("9000000003", form.mobileEdit.getText().toString());
        reset();
        // 9000000002 is waiting for its OTP, so the OTP step opens for that number.
        OtpFragment otp = lookup("9000000002", OtpFragment.class);
        assertEquals("9000000002", otp.mobileNumber);
        reset();
        BeneficiaryListFragment list = lookup("9000000001", BeneficiaryListFragment.class);
        assertEquals("Suresh Yadav", screen.senderNameText.getText().toString());
        // The registered sender's name and remaining limit are shown on the screen itself.
        assertEquals("25000.0", screen.senderLimitText.getText().toString());
        waitUntil("the beneficiaries", () -> list.beneficiaries.size() == 2);
    }

    @Test
    public void registrationAndOtpEndInTheList() {
        open();
        WalletFragment form = lookup("9000000003", WalletFragment.class);
        form.firstNameEdit.setText("Mohan");
        form.lastNameEdit.setText("Lal");
        form.nextButton.performClick();
        OtpFragment otp = shown(OtpFragment.class);
        // The four-digit code the server generated is split across the four OTP boxes, one digit
        // in each.
        String code = (String) dmt("remitters", "mobile", "9000000003").get("otp");
        otp.otp1.setText(code.substring(0, 1));
        otp.otp2.setText(code.substring(1, 2));
        otp.otp3.setText(code.substring(2, 3));
        otp.otp4.setText(code.substring(3));
        otp.getView().findViewById(R.id.btn_submit_otp).performClick();
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_heading) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Remitter Added Successfully", text(done.findViewById(R.id.cardView), R.id.tv_heading));

        done.findViewById(R.id.btn_ok).performClick();
        // Closing the success dialog recreates the screen, so the new instance is fetched before
        // the lookup is repeated.
        shadowOf(Looper.getMainLooper()).idle();
        screen = controller.get();
        BeneficiaryListFragment list = lookup("9000000003", BeneficiaryListFragment.class);
        assertEquals("Mohan Lal", screen.senderNameText.getText().toString());
        // An empty list is also the state before loading starts, so the test waits for the
        // progress bar to go first.
        waitUntil("the empty list", () -> list.progressBar.getVisibility() == View.GONE);
        assertEquals(0, list.beneficiaries.size());
    }

    @Test
    public void refusedRegistrationStaysOnTheForm() {
        open();
        WalletFragment form = lookup("9000000003", WalletFragment.class);
        // A digit in the first name is rejected before anything is sent. The form stays, and no
        // remitter is stored.
        form.firstNameEdit.setText("M0han");
        form.lastNameEdit.setText("Lal");
        form.nextButton.performClick();
        waitUntil("the refusal", () -> "Enter a valid first name".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(form, shown(WalletFragment.class));
        assertNull(dmt("remitters", "mobile", "9000000003"));
    }

    @Test
    public void rowsShowTheBeneficiariesAndOpenTheTransfer() {
        BeneficiaryListFragment list = openList();
        // The first row shows Re-verify and the second shows Verify, so the button label differs
        // between beneficiaries.
        assertEquals("Re-verify", text(row(list, 0), R.id.btnVerify));
        View row = row(list, 1);
        assertEquals("Rahul Mehta", text(row, R.id.tv_name));
        assertEquals("12345678901", text(row, R.id.tv_bank_number));
        assertEquals("SBIN0000300", text(row, R.id.tv_ifse_code));
        assertEquals("Verify", text(row, R.id.btnVerify));

        row.findViewById(R.id.btn_transfer).performClick();
        TransferFragment transfer = shown(TransferFragment.class);
        assertEquals("Rahul Mehta", transfer.beneficiary.name);
        assertEquals("Transfer Money", screen.toolbar.getTitle().toString());
        // The transfer step retitles the toolbar and hides the search area, and going back must
        // restore both.
        assertEquals(View.GONE, screen.searchRefreshLayout.getVisibility());

        // The toolbar's back arrow.
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            if (screen.toolbar.getChildAt(i) instanceof ImageButton) {
                screen.toolbar.getChildAt(i).performClick();
            }
        }
        BeneficiaryListFragment back = shown(BeneficiaryListFragment.class);
        // Going back returns the same list fragment instance, not a reloaded one.
        assertSame(list, back);
        assertEquals("Premium Wallet", screen.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, screen.searchRefreshLayout.getVisibility());
    }

    @Test
    public void addedBeneficiaryJoinsTheList() {
        BeneficiaryListFragment list = openList();
        list.getView().findViewById(R.id.btn_add_beneficiary).performClick();
        AddAccountFragment add = shown(AddAccountFragment.class);
        waitUntil("the bank list", () -> add.bankCodeMap.size() == 3);
        add.bankInput.setText("HDFC Bank");
        // Position 1 selects HDFC Bank, and its IFSC is then filled in asynchronously.
        add.bankInput.getOnItemClickListener().onItemClick(null, null, 1, 1);
        waitUntil("the IFSC", () -> add.ifscEdit.getText().toString().equals("HDFC0000001"));
        add.accountEdit.setText("50100200300");
        add.verifyButton.performClick();
        waitUntil("the account holder", () -> add.nameEdit.getText().toString().equals("ANITA DESAI"));
        assertEquals(View.VISIBLE, add.verifyButton.getVisibility());

        add.formView.performClick();
        // Saving replaces the list with a new fragment instance, so the wait requires a different
        // instance that has three rows.
        waitUntil("the new list", () -> screen.fragment instanceof BeneficiaryListFragment && screen.fragment != list
                && ((BeneficiaryListFragment) screen.fragment).beneficiaries.size() == 3);
        BeneficiaryListFragment again = (BeneficiaryListFragment) screen.fragment;
        assertEquals("ANITA DESAI", again.beneficiaries.get(2).name);
        // The added account was verified while it was being added, so it arrives with verifyStatus
        // 1.
        assertEquals(1, again.beneficiaries.get(2).verifyStatus);
    }

    @Test
    public void deleteNeedsTheOtpAndCancelKeepsTheRow() {
        BeneficiaryListFragment list = openList();
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        // Cancelling the confirmation closes it and leaves both rows.
        list.confirmDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(list.confirmDialog.isShowing());
        assertEquals(2, list.beneficiaries.size());

        row(list, 1).findViewById(R.id.btn_delete).performClick();
        assertTrue(list.confirmDialog.isShowing());
        list.confirmDialog.findViewById(R.id.btn_delete).performClick();
        waitUntil("the OTP dialog", () -> list.otpDialog != null && list.otpDialog.isShowing());
        // Deletion needs the OTP the server stored on beneficiary 2. Once it is accepted, the row
        // and the server record are both gone.
        list.otpEdit.setText((String) dmt("beneficiaries", "id", 2).get("delete_otp"));
        list.deleteButton.performClick();
        waitUntil("the shorter list", () -> list.beneficiaries.size() == 1);
        assertEquals("Suresh Yadav", list.beneficiaries.get(0).name);
        assertNull(dmt("beneficiaries", "id", 2));
    }

    @Test
    public void reverifyMarksTheRowVerified() {
        BeneficiaryListFragment list = openList();
        row(list, 1).findViewById(R.id.btnVerify).performClick();
        waitUntil("the verification", () -> list.beneficiaries.get(1).verifyStatus == 1);
        assertEquals("Verified: RAHUL MEHTA", ShadowToast.getTextOfLatestToast());
        // The server stores verify_status as a number; it is read through Number because its exact
        // boxed type is not fixed.
        assertEquals(1L, ((Number) dmt("beneficiaries", "id", 2).get("verify_status")).longValue());
    }

    @Test
    public void transferDebitsTheWalletAndGoesHome() {
        TransferFragment transfer = openTransfer();
        Dialog confirm = askToTransfer(transfer, "2000");
        // 2000 plus a charge of 20.00 gives a total of 2020.00, and the same amount must be typed
        // again to confirm.
        assertEquals("Amount: 2000\nCharge: 20.00\nTotal: 2020.00", text(confirm.findViewById(R.id.cardView), R.id.tv_confirm_detail));
        ((EditText) confirm.findViewById(R.id.ed_confirm_amount)).setText("2000");
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitUntil("the status dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lottie_transaction_status) != null);
        // The wallet is debited the total: 5000.00 minus 2020.00 is 2980.00. The sender's limit
        // drops by the amount only: 25000.00 minus 2000 is 23000.00.
        assertEquals("2980.00", user.get("balance"));
        assertEquals("23000.00", dmt("remitters", "mobile", "9000000001").get("limit"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // OK goes home in a fresh task, so the transfer screens cannot be reached with back.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void anotherConfirmationAmountSendsNothing() {
        TransferFragment transfer = openTransfer();
        Dialog confirm = askToTransfer(transfer, "2000");
        ((EditText) confirm.findViewById(R.id.ed_confirm_amount)).setText("200");
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Amount does not matched!", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isShowing());
        assertEquals("5000.00", user.get("balance"));
    }
}
