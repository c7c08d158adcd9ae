/*
 * Exercises fund requests against the test BackendServer: the fund report list and its paging,
 * approval of an agent's request, the mATM status check, and the fund request form with its repeat
 * guard. Each test seeds or edits server.data, opens a screen, drives its views and dialogs, then
 * checks the screen and the server's stored records and balances.
 */
package com.peltevel.in.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;
import com.peltevel.in.activity.FundRequestActivity;
import com.peltevel.in.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.home.AgentRequestFragment;
import app.report.ui.FundRequestReportFragment;
import app.report.ui.MatmListFragment;
import backend.BackendServer;
import unnamed.MatmAdapter;

public class FundRequestsTest extends ReportsTestBase {

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> fundRequests() {
        // Two unchecked casts reach the reports map and its fund_requests list; the list itself is
        // returned, so adding to it changes what the server serves.
        return (List<Map<String, Object>>) ((Map<String, Object>) server.data.get("reports")).get("fund_requests");
    }

    @Test
    public void fundReportListsTheUsersOwnRequests() {
        FundRequestReportFragment report = (FundRequestReportFragment) shown(openFromDrawer(1, "Fund Report"));
        waitUntil("requests", () -> report.adapter.getItemCount() == 3); // two and the loading row
        assertEquals("UTR55501", report.adapter.items.get(0).refId);
        assertEquals("Pending", report.adapter.items.get(1).status);
    }

    @Test
    public void fundReportAppendsEachPageAndAsksAgainForOneThatFailed() {
        // Ten copies of the second seeded request, ids 10 to 19 and references CDM8000 to CDM8009,
        // make twelve requests: a first page of ten plus the loading row gives 11.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(fundRequests().get(1));
            copy.put("id", 10 + i);
            copy.put("ref_id", "CDM" + (8000 + i));
            fundRequests().add(copy);
        }
        FundRequestReportFragment report = (FundRequestReportFragment) shown(openFromDrawer(1, "Fund Report"));
        RecyclerView list = report.getView().findViewById(R.id.recyclerView);
        waitUntil("first page", () -> report.adapter.getItemCount() == 11);
        // Armed after the first page arrived, the failure hits the request for the second page;
        // the loop keeps scrolling until a retry succeeds and isLastPage turns true.
        failOnce("reports/fund-request");
        waitUntil("last page", () -> {
            scrollToEnd(list);
            return report.isLastPage;
        });
        // Twelve rows and no loading row: the first seeded request stays at index 0 and the last
        // copy, i = 9, lands at index 11.
        assertEquals(12, report.adapter.getItemCount());
        assertEquals("UTR55501", report.adapter.items.get(0).refId);
        assertEquals("CDM8009", report.adapter.items.get(11).refId);
        assertEquals(View.GONE, report.noResultView.getVisibility());
    }

    @Test
    public void approvingAnAgentRequestCreditsTheAgent() {
        loginAs(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgentRequestFragment requests = (AgentRequestFragment) shown(main);
        waitUntil("agent requests", () -> requests.reportAdapter != null);
        // settle lets the list lay out, since getChildAt only sees rows that are bound.
        settle();
        View row = requests.recyclerView.getChildAt(1); // request 2: Ravi's 1500.00, pending
        row.findViewById(R.id.cv_main_layout).performClick();
        row.findViewById(R.id.btn_action).performClick();
        Dialog approve = dialog();
        assertEquals("Ravi Kumar", text(approve.getWindow().getDecorView(), R.id.tv_agentName));
        select(approve.findViewById(R.id.spn_bankCharge), "0.00");
        select(approve.findViewById(R.id.spn_remark), "Amount received");
        select(approve.findViewById(R.id.spn_status), "Approve");
        approve.findViewById(R.id.btn_sendNow).performClick();
        // The wait watches the stored record rather than the screen, so the approval counts only
        // once request 2's status has changed on the server.
        waitUntil("approval", () -> "Approved".equals(fundRequests().get(1).get("status")));
        waitUntil("answer", () -> dialog().findViewById(R.id.btn_ok) != null);
        // The 1500.00 has moved: user 1 holds 6500.00 and user 2 holds 18500.00 afterwards.
        assertEquals("6500.00", server.find("users", "id", 1).get("balance"));
        assertEquals("18500.00", server.find("users", "id", 2).get("balance"));
    }

    @Test
    public void matmStatusCheckSettlesAPendingTransaction() {
        // A pending record with statusId 3 is added for user 1 before the screen opens, so it is
        // the first mATM row and shows its check-status button.
        server.record(server.find("users", "id", 1), "MATM", BackendServer.map("amount", "500.00",
                "customerMobile", "9811111111", "transactionType", "CW", "statusId", 3, "status", "Pending",
                "createdAt", BackendServer.now(), "txnStatus", "true"));
        MatmListFragment matm = (MatmListFragment) shown(openFromDrawer(1, "Matm Request"));
        waitUntil("mATM list", () -> matm.binding.recyclerView.getAdapter() != null);
        settle();
        View check = matm.binding.recyclerView.getChildAt(0).findViewById(R.id.btn_check_status);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        waitUntil("status answer", () -> dialog().findViewById(R.id.btn_ok) != null);
        assertEquals("Transaction Success", text(dialog().getWindow().getDecorView(), R.id.tv_heading));
        MatmAdapter before = (MatmAdapter) matm.binding.recyclerView.getAdapter();
        dialog().findViewById(R.id.btn_ok).performClick();
        // OK reloads the list with a new adapter; comparing with the instance held before tells
        // the reload apart, and the fresh row carries statusId 1 instead of 3.
        waitUntil("reloaded list", () -> matm.binding.recyclerView.getAdapter() != before);
        assertEquals(1, ((MatmAdapter) matm.binding.recyclerView.getAdapter()).items.get(0).getStatusId());
    }

    @Test
    public void fundRequestIsConfirmedOnceAndGuardedAgainstRepeats() {
        openFromDrawer(1, "Fund Request");
        FundRequestActivity form = follow(FundRequestActivity.class);
        // Two entries in the account spinner show that the bank list has arrived.
        waitUntil("bank list", () -> form.toAccountSpinner.getCount() == 2);
        select(form.paymentModeSpinner, "AT CDM / CASH COLLECT");
        assertEquals(View.GONE, form.mobileLayout.getVisibility());
        select(form.toAccountSpinner, "HDFC Bank - 50200012345678");
        form.amountEdit.setText("1000");
        form.refNumberEdit.setText("CDM9001");
        form.requestButton.performClick();
        waitUntil("charge", () -> dialog().findViewById(R.id.tv_commission) != null);
        Dialog confirm = dialog();
        // On 1000 the charge is 10.00, leaving 990.00; the dialog then wants the amount typed
        // again.
        assertEquals("Bank charge Rs 10.00, you get Rs 990.00", text(confirm.getWindow().getDecorView(), R.id.tv_commission));
        ((EditText) confirm.findViewById(R.id.ed_confirmAmount)).setText("100");
        confirm.findViewById(R.id.btn_confirmTransfer).performClick();
        // A mismatch only shows a toast and keeps the dialog open, which is why the same dialog is
        // used again next.
        assertEquals("Confirm amount does not matched!", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.ed_confirmAmount)).setText("1000");
        confirm.findViewById(R.id.btn_confirmTransfer).performClick();
        waitUntil("request saved", () -> fundRequests().size() == 4);
        Map<String, Object> saved = fundRequests().get(3);
        assertEquals("1000.00", saved.get("amount"));
        assertEquals("CDM9001", saved.get("ref_id"));
        assertEquals(form.paymentDate, saved.get("deposit_date"));
        // The form clears its amount after success, so the repeat below types it afresh.
        waitUntil("success", () -> dialog().findViewById(R.id.btn_ok) != null && form.amountEdit.getText().length() == 0);

        form.amountEdit.setText("1000");
        form.refNumberEdit.setText("CDM9001");
        form.requestButton.performClick();
        // Comparing with confirm makes the wait skip the old dialog and read only a new one.
        waitUntil("charge again", () -> dialog() != confirm && dialog().findViewById(R.id.tv_commission) != null);
        Dialog again = dialog();
        ((EditText) again.findViewById(R.id.ed_confirmAmount)).setText("1000");
        again.findViewById(R.id.btn_confirmTransfer).performClick();
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_heading).endsWith("Please wait for 2 minutes"));
        // The same amount and reference again is refused with a wait message and no fifth record
        // is stored.
        assertEquals(4, fundRequests().size());
    }
}
