/*
 * Helpers shared by the home tests: log a user in and build MainActivity, drain the main looper,
 * read the fragment in the container, tap drawer rows by title, read text views and check the next
 * started activity. Robolectric runs posted work only when the main looper is idled, so most
 * helpers idle before reading the UI.
 */
package com.peltevel.in.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;

import org.robolectric.Robolectric;

/** The main screen as a user sees it after logging in. */
abstract class HomeTestBase extends AppTestBase {

    /**
     * Logs in before building the activity so that MainActivity starts with that user's session,
     * and the idle runs the work posted during setup.
     */
    MainActivity main(int userId) {
        loginAs(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity main) {
        idle();
        // Returns whatever fragment currently sits in frag_container, and callers cast it to the
        // type they expect.
        return main.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    /** Scrolls the drawer list to the row with this title and taps it. */
    static void tapDrawer(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.main_nav_menu_recyclerview);
        // Scrolls one adapter position at a time and scans the bound rows, since RecyclerView only
        // has child views for rows on screen; a title that matches no row fails the test.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_navTitle)).getText().toString().equals(title)) {
                    row.performClick();
                    idle();
                    return;
                }
            }
        }
        fail("no drawer row " + title);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity the app started, which must be of this class. */
    Intent started(Class<?> expected) {
        idle();
        // Takes, and so consumes, the oldest unread start from the shadow application, so
        // successive calls check the starts in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
