/*
 * Tests the transaction reports: the money report's paging and retry, the tabbed report screen,
 * searches by date and by number that open ReportSearchActivity, and the invoice slip built from a
 * recharge row. Records come from txn, added to user 1 before the screen opens. openReports starts
 * ReportActivity and waits for its first tab, and tabList finds a tab's fragment by the tag the
 * pager gives it and returns that list's ReportAdapter.
 */
package com.peltevel.in.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.peltevel.in.R;
import com.peltevel.in.activity.InvoiceSlipActivity;
import com.peltevel.in.activity.ReportActivity;
import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.core.net.model.ReportType;
import app.report.model.TransactionReport;
import app.report.ui.TransactionReportFragment;
import app.report.view.ReportAdapter;

public class TransactionReportsTest extends ReportsTestBase {

    @Test
    public void moneyReportLoadsPageByPage() {
        Map<String, Object> ravi = server.find("users", "id", 1);
        // Twelve DMT records numbered 9000000010 to 9000000021 plus one recharge; the money report
        // should list only the twelve DMT rows.
        for (int i = 0; i < 12; i++) {
            txn(ravi, "DMT", "90000000" + (10 + i), "Success");
        }
        txn(ravi, "RECHARGE", "9811111111", "Success");
        TransactionReportFragment report = (TransactionReportFragment) shown(openFromDrawer(1, "Money Report"));
        RecyclerView list = report.getView().findViewById(R.id.recyclerView);
        // Ten rows and the loading row.
        waitUntil("first page", () -> report.adapter.getItemCount() == 11);
        settle();
        // The next page fails once; scrolling again asks for it anew.
        failOnce("reports/all");
        waitUntil("second page", () -> {
            scrollToEnd(list);
            // The last DMT number, 9000000021, at index 11 shows the second page was appended
            // after the first ten.
            return report.adapter.items.size() >= 12 && report.adapter.items.get(11).number.equals("9000000021");
        });
        settle();
        list.scrollToPosition(report.adapter.getItemCount() - 1);
        settle();
        waitUntil("end of the list", () -> report.isLastPage);
        // Twelve rows and no loading row, and the loop confirms the recharge record never appears
        // here.
        assertEquals(12, report.adapter.getItemCount());
        for (TransactionReport row : report.adapter.items) {
            assertEquals("DMT", row.serviceName);
        }
    }

    @Test
    public void reportTabAsksAgainForAPageThatFailed() {
        Map<String, Object> ravi = server.find("users", "id", 1);
        for (int i = 0; i < 12; i++) {
            txn(ravi, "DMT", "90000000" + (10 + i), "Success");
        }
        ReportActivity reports = openReports();
        // Tab 0 is the money report, so the same failed-page retry is checked inside
        // ReportActivity's pager.
        ReportAdapter money = tabList(reports, 0);
        // f0 is the tag the pager gives the fragment of its first page.
        RecyclerView list = reports.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recyclerView);
        waitUntil("first page", () -> money.getItemCount() == 11);
        failOnce("reports/all");
        waitUntil("second page", () -> {
            scrollToEnd(list);
            return money.items.size() >= 12 && money.items.get(11).number.equals("9000000021");
        });
    }

    @Test
    public void reportScreenListsEachReportInItsTab() {
        Map<String, Object> ravi = server.find("users", "id", 1);
        txn(ravi, "DMT", "9000000010", "Success");
        txn(ravi, "AEPS", "XXXXXXXX1234", "Success");
        txn(ravi, "RECHARGE", "9811111111", "Success");
        ReportActivity reports = openReports();
        TabLayout tabs = reports.binding.tabLayout;
        // Five tabs, with the AEPS report second.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Aeps Report", tabs.getTabAt(1).getText().toString());
        // A tap smooth-scrolls the pager, which creates the tapped page and the next in one pass.
        tabs.getTabAt(1).view.performClick();
        ReportAdapter aeps = tabList(reports, 1);
        ReportAdapter recharge = tabList(reports, 2);
        // Both tabs need a first row with a non-empty id, since rows with an empty id are not
        // counted as data here, as the final count also shows.
        waitUntil("AEPS and recharge rows", () -> aeps.getItemCount() > 0 && !aeps.items.get(0).id.isEmpty()
                && recharge.getItemCount() > 0 && !recharge.items.get(0).id.isEmpty());
        assertEquals(ReportType.AEPS_REPORT, aeps.reportType);
        assertEquals("XXXXXXXX1234", aeps.items.get(0).number);
        tabs.getTabAt(2).view.performClick();
        settle();
        // The second tap must move the pager itself to position 2.
        assertEquals(2, reports.binding.viewPager.getCurrentItem());
        assertEquals("9811111111", recharge.items.get(0).number);
        // Only one row with a real id: of the three records only the recharge belongs in this tab.
        assertEquals(1, recharge.items.stream().filter(i -> !i.id.isEmpty()).count());
    }

    @Test
    public void dateSearchOnTheSecondTabOpensItsResults() {
        Map<String, Object> ravi = server.find("users", "id", 1);
        txn(ravi, "DMT", "9000000010", "Success");
        txn(ravi, "AEPS", "XXXXXXXX1234", "Success");
        ReportActivity reports = openReports();
        reports.binding.tabLayout.getTabAt(1).view.performClick();
        ReportAdapter aeps = tabList(reports, 1);
        waitUntil("AEPS rows", () -> aeps.getItemCount() > 0);
        reports.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.btn_search).performClick();
        Dialog search = dialog();
        select(search.findViewById(R.id.spn_searchType), "DATE");
        search.findViewById(R.id.tv_start_date).performClick();
        pickDate(LocalDate.now().minusDays(1));
        search.findViewById(R.id.tv_end_date).performClick();
        pickDate(LocalDate.now());
        // The start field shows the picked day as year-month-day, unlike the payment report's
        // day-month-year.
        assertEquals(LocalDate.now().minusDays(1).toString(), text(search.getWindow().getDecorView(), R.id.tv_start_date));
        search.findViewById(R.id.btn_search).performClick();
        ReportSearchActivity results = follow(ReportSearchActivity.class);
        // The search carries the tab's type, so the results screen gets AEPS_REPORT.
        assertEquals(ReportType.AEPS_REPORT, results.getIntent().getSerializableExtra("report_type"));
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitUntil("search results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("XXXXXXXX1234", ((ReportAdapter) list.getAdapter()).items.get(0).number);
    }

    @Test
    public void searchRefusesDateSearchWithoutDatesAndFindsANumber() {
        Map<String, Object> ravi = server.find("users", "id", 1);
        txn(ravi, "DMT", "9811111111", "Success");
        txn(ravi, "DMT", "9822222222", "Success");
        ReportActivity reports = openReports();
        Fragment tab = reports.getSupportFragmentManager().findFragmentByTag("f0");
        tab.getView().findViewById(R.id.btn_search).performClick();
        Dialog search = dialog();
        select(search.findViewById(R.id.spn_searchType), "DATE");
        // With DATE chosen and no dates picked, the search only shows a toast and starts no
        // activity.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("select start and end date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Switching to NUMBER and typing one number must return just that record out of the two.
        select(search.findViewById(R.id.spn_searchType), "NUMBER");
        ((EditText) search.findViewById(R.id.ed_searchType)).setText("9822222222");
        search.findViewById(R.id.btn_search).performClick();
        ReportSearchActivity results = follow(ReportSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitUntil("search results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("9822222222", ((ReportAdapter) list.getAdapter()).items.get(0).number);
        assertEquals(1, ((ReportAdapter) list.getAdapter()).items.stream().filter(i -> !i.id.isEmpty()).count());
    }

    @Test
    public void dateSearchOpensTheDaysResults() {
        Map<String, Object> ravi = server.find("users", "id", 1);
        // The first record is moved to a fixed past day so a search for today finds only the
        // second.
        txn(ravi, "DMT", "9000000010", "Success").put("date", "2026-01-05 10:00:00");
        txn(ravi, "DMT", "9000000011", "Success");
        TransactionReportFragment report = (TransactionReportFragment) shown(openFromDrawer(1, "Money Report"));
        waitUntil("money rows", () -> report.adapter.getItemCount() > 0);
        report.getView().findViewById(R.id.btn_search).performClick();
        Dialog search = dialog();
        select(search.findViewById(R.id.spn_searchType), "DATE");
        search.findViewById(R.id.tv_start_date).performClick();
        pickDate(LocalDate.now());
        search.findViewById(R.id.tv_end_date).performClick();
        pickDate(LocalDate.now());
        search.findViewById(R.id.btn_search).performClick();
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent queued, so it
        // is still there for follow.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertEquals(LocalDate.now().toString(), intent.getStringExtra("date_from"));
        assertEquals(ReportType.MONEY_REPORT, intent.getSerializableExtra("report_type"));
        ReportSearchActivity results = follow(ReportSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitUntil("search results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("9000000011", ((ReportAdapter) list.getAdapter()).items.get(0).number);
        assertTrue(((ReportAdapter) list.getAdapter()).items.stream().noneMatch(i -> i.number.equals("9000000010")));
    }

    @Test
    public void invoiceSlipAddsTheChargeAndWritesTheTotalInWords() {
        txn(server.find("users", "id", 1), "RECHARGE", "9811111111", "Success");
        TransactionReportFragment report = (TransactionReportFragment) shown(openFromDrawer(1, "Recharge"));
        waitUntil("recharge rows", () -> report.adapter.getItemCount() > 0);
        settle();
        RecyclerView list = report.getView().findViewById(R.id.recyclerView);
        // The card is tapped first so the row's slip button can be reached.
        list.getChildAt(0).findViewById(R.id.cv_main_layout).performClick();
        list.getChildAt(0).findViewById(R.id.btn_view_slip).performClick();
        InvoiceSlipActivity slip = follow(InvoiceSlipActivity.class);
        waitUntil("slip", () -> slip.inputLayout.isShown());
        assertEquals("Ravi Mobile Point", text(slip.slipLayout, R.id.tv_shopName));
        slip.chargeInput.setText("50");
        slip.findViewById(R.id.btn_total).performClick();
        assertTrue(slip.slipLayout.isShown());
        // The record's 150 plus a charge of 50 gives 200, which is also written out in words.
        assertEquals("200", slip.totalAmountText.getText().toString());
        assertEquals("Two Hundred Rupees Only/-", slip.amountInWordsText.getText().toString());
    }

    /** The report screen after its first tab, the money report, has loaded. */
    private ReportActivity openReports() {
        // openReports always logs in user 1, whose records the tests seed.
        loginAs(1);
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ReportAdapter money = tabList(reports, 0);
        waitUntil("money rows", () -> money.getItemCount() > 0);
        return reports;
    }

    /** The report list of the tab at this position. */
    private ReportAdapter tabList(ReportActivity reports, int position) {
        // A one-element array carries the fragment out of the lambda, which can only capture
        // effectively final locals.
        Fragment[] tab = new Fragment[1];
        waitUntil("tab " + position, () -> {
            // Each try settles first, since the pager creates its pages on later looper turns.
            settle();
            tab[0] = reports.getSupportFragmentManager().findFragmentByTag("f" + position);
            // The fragment also needs its view before the RecyclerView inside can be read.
            return tab[0] != null && tab[0].getView() != null;
        });
        return (ReportAdapter) ((RecyclerView) tab[0].getView().findViewById(R.id.recyclerView)).getAdapter();
    }
}
