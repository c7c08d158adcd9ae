/*
 * Tests the AEPS settlement screen against the seeded backend, where user 1 has two bank accounts
 * and user 3 has none. The helpers log in, open the screen and wait for the account list, then
 * drive amount transfers through the screen's confirmation dialog. Balances are checked both on
 * screen and in the user record that loginAs returned, which the backend updates.
 */
package com.peltevel.in.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.aeps.AepsAmountTransferActivity;
import com.peltevel.in.activity.aeps.AepsSettlementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AepsSettlementTest extends AppTestBase {
    private AepsSettlementActivity settlement;
    private Map<String, Object> user;

    private RecyclerView openSettlement(int userId, int accounts) {
        user = loginAs(userId);
        // The intent the home screen's AEPS settlement card builds.
        settlement = Robolectric.buildActivity(AepsSettlementActivity.class,
                new Intent(app, AepsSettlementActivity.class)).setup().get();
        RecyclerView list = settlement.bankRecyclerView;
        // Waits for the exact row count, since the adapter may be set before the reply fills it.
        waitUntil("the account list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == accounts);
        // RecyclerView creates its row views only during layout, so without measuring and laying
        // out the list findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String rowText(RecyclerView list, int row, int id) {
        // Works only for rows that the layout created.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Types amount and remark, confirms with the same amount; the success dialog. */
    private Dialog transfer(AepsAmountTransferActivity screen, String amount) {
        screen.amountEditText.setText(amount);
        screen.remarkEditText.setText("payout");
        screen.findViewById(R.id.btn_transfer).performClick();
        // Right after the click, the confirm dialog is the latest dialog; the amount must be typed
        // again there and must match.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.ed_confirmAmount)).setText(amount);
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Waits for the dialog that carries the status animation, which appears only once the
        // backend has replied.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lottie_transaction_status) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void assertGoesHome(Dialog success) {
        success.findViewById(R.id.btn_ok).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home must clear the task, so that back cannot return to the transfer screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void accountsAreListedAndAnAddedAccountJoinsThem() {
        RecyclerView list = openSettlement(1, 2);
        assertEquals("30012345678", rowText(list, 0, R.id.tv_accountNo));
        assertEquals("1500.00", rowText(list, 0, R.id.tv_aepsBalance));
        assertEquals(View.VISIBLE, settlement.settlementToWalletButton.getVisibility());

        shadowOf(settlement).clickMenuItem(R.id.add);
        Dialog add = settlement.addBankDialog;
        ((EditText) add.findViewById(R.id.ed_account_number)).setText("112233445566");
        ((EditText) add.findViewById(R.id.ed_accountHolderName)).setText("Ravi Kumar");
        ((EditText) add.findViewById(R.id.ed_ifsce_code)).setText("ICIC0001122");
        AutoCompleteTextView bank = add.findViewById(R.id.atv_bank_name);
        bank.setText("ICICI Bank");
        // Picks suggestion 0 by calling the listener directly with null views, which is how the
        // screen records the chosen bank.
        bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
        add.findViewById(R.id.btn_addBank).performClick();

        // The new account is appended, so after the two seeded accounts it sits at index 2.
        waitUntil("the longer list", () -> settlement.bankAccounts.size() == 3);
        assertEquals("112233445566", settlement.bankAccounts.get(2).accountNumber);
        assertEquals("ICICI Bank", settlement.bankAccounts.get(2).bankName);
    }

    @Test
    public void walletSettlementIsHiddenWhereItIsNotAllowed() {
        openSettlement(3, 0);
        assertEquals(View.GONE, settlement.settlementToWalletButton.getVisibility());
        // User 3's account is not allowed wallet settlement, so the button is hidden and a toast
        // says why.
        assertEquals("Settlement to wallet is not allowed for your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferToWalletMovesTheAepsBalance() {
        openSettlement(1, 2);
        settlement.settlementToWalletButton.performClick();
        AepsAmountTransferActivity screen = follow(AepsAmountTransferActivity.class);
        assertEquals("1500.00", ((TextView) screen.findViewById(R.id.tv_apesBalance)).getText().toString());

        assertGoesHome(transfer(screen, "500"));
        // Moving 500 to the wallet takes the AEPS balance from 1500.00 to 1000.00, and the wallet
        // ends at 5500.00 instead of 5000.00.
        assertEquals("1000.00", user.get("aeps_balance"));
        assertEquals("5500.00", user.get("balance"));
    }

    @Test
    public void transferToTheAccountOfARow() {
        RecyclerView list = openSettlement(1, 2);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_transferToAccount).performClick();
        AepsAmountTransferActivity screen = follow(AepsAmountTransferActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bank_detail).getVisibility());
        assertEquals("30012345678", ((TextView) screen.findViewById(R.id.tv_accountNo)).getText().toString());

        Dialog success = transfer(screen, "400");
        assertTrue(((TextView) success.findViewById(R.id.tv_heading)).getText().toString().contains("30012345678"));
        assertGoesHome(success);
        // A bank payout of 400 takes only from the AEPS balance, 1500.00 down to 1100.00, while
        // the wallet ends at 5000.00.
        assertEquals("1100.00", user.get("aeps_balance"));
        assertEquals("5000.00", user.get("balance"));
        List<Map<String, Object>> transactions = server.list("transactions");
        // The newest transaction record is the settlement just made.
        assertEquals("AEPS SETTLEMENT", transactions.get(transactions.size() - 1).get("service"));
    }
}
