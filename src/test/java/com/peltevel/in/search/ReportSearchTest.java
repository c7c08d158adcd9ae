/*
 * Checks the report search screen, opened the way the report tabs open it: with a search URL that
 * carries user 1's token and an initial query. One test seeds twelve rows, switches to a date
 * search and pages through them while one page request fails. The others check that a date search
 * without dates is refused, and that a row expands, checks its status and opens its invoice slip.
 * Loading is driven by idling the main looper and by the scrolling in waitForAllPages.
 */
package com.peltevel.in.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.InvoiceSlipActivity;
import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.net.ApiEndpoints;
import app.core.net.model.ReportType;
import app.report.model.TransactionReport;
import backend.BackendServer;

public class ReportSearchTest extends AppTestBase {

    /**
     * Stores a transaction of 150.00 for the user and returns the stored row. The invoice test
     * later expects that row's "id" in the slip intent.
     */
    private Map<String, Object> txn(Map<String, Object> user, String service, String number, String status) {
        return server.record(user, service, BackendServer.map("number", number, "amount", "150.00", "status", status));
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Settles first, so that a dialog shown from a posted task is already the latest one.
     */
    private static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }


    /**
     * DatePickerDialog counts months from zero, so getMonthValue 3 (March) is passed as 2. The
     * positive button confirms the date, and the final settle lets the field take it.
     */
    private static void pickDate(TextView field, LocalDate day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The search screen as the report tabs' dialog opens it; done once the last page came. */
    private ActivityController<ReportSearchActivity> open(ReportType type, String searchType, String input) {
        // The token belongs to user 1, so every test here logs in as user 1 before opening the
        // screen.
        String url = ApiEndpoints.allReportsUrl + "?userId=1&token=" + server.find("users", "id", 1).get("token")
                + "&report_type=" + type;
        Intent intent = new Intent(app, ReportSearchActivity.class).putExtra("report_type", type)
                .putExtra("type", searchType).putExtra("searchInput", input).putExtra("search_url", url);
        ActivityController<ReportSearchActivity> screen = Robolectric.buildActivity(ReportSearchActivity.class, intent).setup();
        waitForAllPages(screen);
        return screen;
    }

    /** Scrolls to the top and the end of the list, as the user does, until the last page came. */
    private void waitForAllPages(ActivityController<ReportSearchActivity> screen) {
        // Jumping to the top first makes every pass move the list, so after a failed page the next
        // pass reaches the end again. Math.max keeps position 0 for an empty adapter, where
        // getItemCount minus one would be -1. The wait also ends when the no-result view shows, so
        // a search that finds no rows still finishes.
        waitUntil("the last page", () -> {
            ReportSearchActivity s = screen.get();
            s.recyclerView.scrollToPosition(0);
            settle();
            s.recyclerView.scrollToPosition(Math.max(0, s.adapter.getItemCount() - 1));
            settle();
            return s.isLastPage || s.noResultView.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void dateSearchPagesThroughAllRowsOnce() {
        Map<String, Object> user = loginAs(1);
        for (int i = 0; i < 12; i++) {
            txn(user, "RECHARGE", "98000000" + (10 + i), "Success");
        }
        // The ID search for "999" matches none of the new rows, so the screen starts empty with
        // the no-result view showing.
        ActivityController<ReportSearchActivity> screen = open(ReportType.RECHARGE_REPORT, "ID", "999");
        assertEquals(View.VISIBLE, screen.get().noResultView.getVisibility());

        shadowOf(screen.get()).clickMenuItem(R.id.action_search);
        Dialog search = dialog();
        select(search.findViewById(R.id.spn_searchType), "DATE");
        pickDate(search.findViewById(R.id.tv_start_date), LocalDate.now().minusDays(1));
        pickDate(search.findViewById(R.id.tv_end_date), LocalDate.now());
        search.findViewById(R.id.btn_search).performClick();
        // Eleven rows on the first page leave the twelfth for a second page request.
        waitUntil("first page", () -> screen.get().adapter.getItemCount() == 11);
        // The next page fails once; scrolling again asks for it anew.
        failOnce("reports/all");
        waitForAllPages(screen);

        // Twelve distinct ids beside a count of twelve show that the retried page added every row
        // exactly once.
        Set<String> ids = new HashSet<>();
        for (TransactionReport item : screen.get().adapter.items) {
            ids.add(item.id);
        }
        assertEquals(12, screen.get().adapter.getItemCount());
        assertEquals(12, ids.size());
    }

    @Test
    public void dateSearchWithoutDatesIsRefused() {
        loginAs(1);
        ActivityController<ReportSearchActivity> screen = open(ReportType.RECHARGE_REPORT, "ID", "999");
        // Kept so that assertSame can show the refused search did not replace the activity.
        ReportSearchActivity before = screen.get();
        shadowOf(before).clickMenuItem(R.id.action_search);
        Dialog search = dialog();
        select(search.findViewById(R.id.spn_searchType), "DATE");
        search.findViewById(R.id.btn_search).performClick();
        settle();
        assertEquals("select start and end date", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        assertSame(before, screen.get());
    }

    @Test
    public void rowExpandsChecksItsStatusAndOpensTheInvoice() {
        Map<String, Object> user = loginAs(1);
        Map<String, Object> pending = txn(user, "RECHARGE", "9812345678", "Pending");
        // A NUMBER search for this number gives the single row at position 0.
        ReportSearchActivity screen = open(ReportType.RECHARGE_REPORT, "NUMBER", "9812345678").get();
        View row = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_arrow_hideable).getVisibility());

        TextView check = row.findViewById(R.id.btn_action_response);
        check.performClick();
        // The label reads "checking.." as soon as it is tapped. It turns back to "CHECK" once the
        // reply has been handled, and that is what the wait looks for.
        assertEquals("checking..", check.getText().toString());
        waitUntil("the status", () -> "CHECK".contentEquals(check.getText()));
        Dialog status = dialog();
        assertEquals("Transaction Pending", ((TextView) status.findViewById(R.id.tv_message)).getText().toString());
        status.findViewById(R.id.btn_ok).performClick();
        // The check is over, so the row can be checked again.
        check.performClick();
        assertEquals("checking..", check.getText().toString());

        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_view_slip).getVisibility());
        row.findViewById(R.id.btn_view_slip).performClick();
        Intent slip = shadowOf(app).getNextStartedActivity();
        assertEquals(InvoiceSlipActivity.class.getName(), slip.getComponent().getClassName());
        // The id is stored as an Object, so String.valueOf gives the text that the slip extra
        // carries.
        assertEquals(String.valueOf(pending.get("id")), slip.getStringExtra("report_id"));
    }
}
