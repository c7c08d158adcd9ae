/*
 * Checks the fund-transfer member search. A name search lists three members, then the search
 * dialog refuses an empty mobile number and narrows the list to one member. That row's transfer
 * button must start FundTransferActivity with the agent type and the member. Posted UI work runs
 * only when the test idles the main looper, so each step is followed by settle or by a wait on the
 * adapter.
 */
package com.peltevel.in.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.FundTransferActivity;
import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.model.FundTransfer;

public class FundTransferSearchTest extends AppTestBase {

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms of its clock.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The count must match exactly. The null check covers the time before the screen has set its
     * adapter.
     */
    private void waitForList(ActivityController<FundTransferSearchActivity> screen, int count) {
        waitUntil(count + " members", () -> {
            settle();
            FundTransferSearchActivity s = screen.get();
            return s.adapter != null && s.adapter.getItemCount() == count;
        });
    }

    @Test
    public void searchAgainNarrowsTheMembersAndOpensTheTransfer() {
        loginAs(2);
        Intent intent = new Intent(app, FundTransferSearchActivity.class).putExtra("AGENT_TYPE", 2)
                .putExtra("searchType", "NAME").putExtra("searchValue", "a");
        ActivityController<FundTransferSearchActivity> screen = Robolectric.buildActivity(FundTransferSearchActivity.class, intent).setup();
        waitForList(screen, 3);

        shadowOf(screen.get()).clickMenuItem(R.id.action_search);
        settle();
        Dialog search = ShadowDialog.getLatestDialog();
        Spinner type = search.findViewById(R.id.spn_searchType);
        // There is no break, so a repeated label ends on its last position, and a missing label
        // leaves the selection unchanged.
        for (int i = 0; i < type.getCount(); i++) {
            if (type.getItemAtPosition(i).equals("Mobile Number")) {
                type.setSelection(i);
            }
        }
        settle();
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Enter Search Input", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());

        ((EditText) search.findViewById(R.id.ed_searchValue)).setText("9876500004");
        search.findViewById(R.id.btn_search).performClick();
        waitForList(screen, 1);

        // Lets the RecyclerView lay out the new row, because findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        settle();
        screen.get().recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_fundTransfer).performClick();
        // getNextStartedActivity gives back the intent that the row's button passed to
        // startActivity.
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(FundTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(2, transfer.getIntExtra("AGENT_TYPE", 0));
        assertEquals("Meena Patil", ((FundTransfer) transfer.getSerializableExtra("fund_transfer")).name);
    }
}
