/*
 * Shared helpers for report tests that log a user in, open MainActivity, move to a drawer entry
 * and read the fragment shown, then act on lists, dialogs and date pickers. Most helpers call
 * settle first, which runs the main looper's due work so posted layout passes, fragment commits
 * and dialogs have happened before anything is read.
 */
package com.peltevel.in.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Report screens as the drawer opens them, and the dialogs they show. */
abstract class ReportsTestBase extends AppTestBase {

    /** Logs the user in, opens the main screen and picks the drawer entry with this title. */
    MainActivity openFromDrawer(int userId, String entry) {
        loginAs(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Settling before navigating lets the main screen finish its first round of work.
        main.navigateTo(entry);
        return main;
    }

    /** Runs what is due on the main looper, layout frames included. */
    static void settle() {
        // Advancing the clock by 50 ms also runs tasks delayed up to that point, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Fragment shown(MainActivity main) {
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its top and back to its last row, as a user does to see more. */
    static void scrollToEnd(RecyclerView list) {
        // Jumping to the top first makes the jump to the last row a real move every time, even
        // when the list already sits at its end.
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a day in the date picker that is showing. */
    static void pickDate(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // LocalDate months run 1 to 12 while the picker's run 0 to 11, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }


    /**
     * Every record made here is for 150.00, which the invoice slip test adds its charge to.
     */
    Map<String, Object> txn(Map<String, Object> user, String service, String number, String status) {
        return server.record(user, service, BackendServer.map("number", number, "amount", "150.00", "status", status,
                "name", "Customer " + number));
    }
}
