/*
 * Covers the summary and payment report screens: date search on the summary, folding of expanded
 * rows when views are reused, retry of a failed page, date filtering of payments and the
 * PIN-guarded pull-back. Tests shape the seeded lists in server.data through seed before opening
 * the screen, then reach it from the drawer as user 1 or user 2.
 */
package com.peltevel.in.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.R;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.report.ui.PaymentReportFragment;
import app.report.ui.SummaryReportFragment;

public class PaymentReportsTest extends ReportsTestBase {

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> seed(String key) {
        // Returns the live list under reports in server.data, so changes made before a screen
        // opens are what it receives.
        return (List<Map<String, Object>>) ((Map<String, Object>) server.data.get("reports")).get(key);
    }

    @Test
    public void summaryReportNarrowsToTheChosenDays() {
        // The start picker offers the last 30 days only.
        LocalDate today = LocalDate.now();
        // The three seeded summaries are dated three, two and one day ago, all inside that range;
        // choosing two days ago to one day ago should then leave two rows.
        for (int i = 0; i < 3; i++) {
            seed("summaries").get(i).put("date", today.minusDays(3 - i).toString());
        }
        SummaryReportFragment summary = (SummaryReportFragment) shown(openFromDrawer(1, "Summary Report"));
        waitUntil("summary rows", () -> summary.recyclerView.getAdapter() != null);
        assertEquals(3, summary.recyclerView.getAdapter().getItemCount());

        summary.searchButton.performClick();
        Dialog search = dialog();
        // Searching before any date is picked only shows a toast.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Select start and end date", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.tv_start_date).performClick();
        pickDate(today.minusDays(2));
        search.findViewById(R.id.tv_end_date).performClick();
        pickDate(today.minusDays(1));
        search.findViewById(R.id.btn_search).performClick();
        waitUntil("filtered rows", () -> summary.recyclerView.getAdapter().getItemCount() == 2);
        // A successful search also closes the dialog.
        assertFalse(search.isShowing());
    }

    @Test
    public void summaryRowScrolledIntoAFoldedRowsPlaceFoldsIt() {
        for (int i = 0; i < 20; i++) {
            // Twenty copies of the first summary make the list longer than the screen, so
            // scrolling has to reuse row views.
            seed("summaries").add(new LinkedHashMap<>(seed("summaries").get(0)));
        }
        SummaryReportFragment summary = (SummaryReportFragment) shown(openFromDrawer(1, "Summary Report"));
        waitUntil("summary rows", () -> summary.recyclerView.getAdapter() != null);
        settle();
        RecyclerView.ViewHolder first = summary.recyclerView.findViewHolderForAdapterPosition(0);
        // Expanding the first row shows its hidden part; the loop then scrolls 100 pixels at a
        // time until that same holder is bound to a later position.
        first.itemView.findViewById(R.id.cv_main_layout).performClick();
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.ll_arrow_hideable).getVisibility());
        waitUntil("the first row's view shown for another row", () -> {
            summary.recyclerView.scrollBy(0, 100);
            settle();
            return first.getAdapterPosition() > 0;
        });
        // The reused holder must show its hidden part folded for the row it now displays.
        assertEquals(View.GONE, first.itemView.findViewById(R.id.ll_arrow_hideable).getVisibility());
    }

    @Test
    public void paymentReportAsksAgainForAPageThatFailed() {
        // Ten copies of the second payment join the three seeded ones, 13 in all; a first page of
        // ten plus the loading row gives 11.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(seed("payments").get(1));
            copy.put("id", 10 + i);
            seed("payments").add(copy);
        }
        PaymentReportFragment payments = (PaymentReportFragment) shown(openFromDrawer(2, "Payment Report"));
        RecyclerView list = payments.getView().findViewById(R.id.recyclerView);
        waitUntil("first page", () -> payments.adapter.getItemCount() == 11);
        failOnce("reports/payment");
        scrollToEnd(list);
        // The failed page is reported by a toast while the rows already loaded stay shown, so the
        // no-result view remains gone.
        waitUntil("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, payments.noResultView.getVisibility());
        waitUntil("last page", () -> {
            scrollToEnd(list);
            return payments.isLastPage;
        });
        // All 13 payments and no loading row once the retried page has arrived.
        assertEquals(13, payments.adapter.getItemCount());
    }

    @Test
    public void paymentReportFiltersByDate() {
        PaymentReportFragment payments = (PaymentReportFragment) shown(openFromDrawer(2, "Payment Report"));
        waitUntil("payments", () -> payments.adapter.paymentReports.size() == 4); // three and the loading row
        payments.getView().findViewById(R.id.btn_search).performClick();
        Dialog search = dialog();
        search.findViewById(R.id.tv_end_date).performClick();
        assertEquals("Select start date first", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.tv_start_date).performClick();
        pickDate(LocalDate.of(2026, 11, 1));
        assertEquals("01-11-2026", payments.fromDate);
        search.findViewById(R.id.tv_end_date).performClick();
        pickDate(LocalDate.of(2026, 11, 10));
        search.findViewById(R.id.btn_search).performClick();
        // Three entries here are the two matching payments, ids 1 and 2, plus the loading row.
        waitUntil("filtered payments", () -> payments.adapter.paymentReports.size() == 3
                && payments.adapter.paymentReports.get(0).id == 1 && payments.adapter.paymentReports.get(1).id == 2);
    }

    @Test
    public void pullBackNeedsTheUsersPin() {
        PaymentReportFragment payments = (PaymentReportFragment) shown(openFromDrawer(2, "Payment Report"));
        waitUntil("payments", () -> payments.adapter.getItemCount() > 0);
        settle();
        View row = ((RecyclerView) payments.getView().findViewById(R.id.recyclerView)).getChildAt(0);
        // Tapping the card is what shows the row's pull-back button.
        row.findViewById(R.id.cv_main_layout).performClick();
        View pullBack = row.findViewById(R.id.btnPullback);
        assertTrue(pullBack.isShown());
        pullBack.performClick();
        Dialog pin = dialog();
        EditText pinInput = pin.findViewById(R.id.edPin);
        ((EditText) pin.findViewById(R.id.edRemark)).setText("Sent by mistake");
        pin.findViewById(R.id.btnPin).performClick();
        assertEquals("Enter valid pin!", ShadowToast.getTextOfLatestToast());

        pinInput.setText("9999");
        pin.findViewById(R.id.btnPin).performClick();
        waitUntil("wrong PIN answer", () -> dialog().findViewById(R.id.btn_ok) != null);
        Dialog failed = dialog();
        assertEquals("Invalid security PIN", text(failed.getWindow().getDecorView(), R.id.tv_heading));
        // Closing the failure answer leaves the PIN dialog open and user 1's balance at 5000.00,
        // so the PIN can be entered again.
        failed.findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(pin.isShowing());
        assertEquals("5000.00", server.find("users", "id", 1).get("balance"));

        pinInput.setText("4321");
        pin.findViewById(R.id.btnPin).performClick();
        // The stored status is awaited first, then a status dialog other than the failure one.
        waitUntil("pull-back", () -> "Pulled Back".equals(seed("payments").get(0).get("status")));
        waitUntil("answer", () -> dialog() != failed && dialog().findViewById(R.id.btn_ok) != null);
        assertEquals("Rs 1000.00 pulled back from Ravi Kumar", text(dialog().getWindow().getDecorView(), R.id.tv_heading));
        // 1000.00 has moved: user 1 goes from 5000.00 to 4000.00 and user 2 ends at 21000.00, and
        // the row hides its pull-back button.
        assertEquals("4000.00", server.find("users", "id", 1).get("balance"));
        assertEquals("21000.00", server.find("users", "id", 2).get("balance"));
        assertEquals(View.GONE, pullBack.getVisibility());
    }
}
