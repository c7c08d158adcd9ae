/*
 * Checks the shell of MainActivity: the header and drawer for each user type, drawer navigation to
 * each screen, back handling, logout, the profile, store links, the update prompt and the
 * background session timeout. Each test builds the activity for a user through main and acts
 * through navigateTo, tapDrawer or view clicks. It then inspects the fragment container, the next
 * started intent or the session. The timeout test changes static timer state and resets it in a
 * finally block so later tests start clean.
 */
package com.peltevel.in.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peltevel.in.R;
import com.peltevel.in.activity.FundRequestActivity;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.SessionManager;
import app.core.net.SessionExpiryTask;
import app.core.net.SessionTimeoutManager;
import app.home.AgentRequestFragment;
import app.home.ChangePasswordFragment;
import app.home.ChangePinFragment;
import app.home.FundTransferFragment;
import app.home.HomeFragment;
import app.home.ProfileFragment;
import app.home.RetailerDashboardFragment;
import app.main.core.navigation.NavGroup;
import app.report.ui.FundRequestReportFragment;
import app.report.ui.MatmListFragment;
import app.report.ui.PaymentReportFragment;
import app.report.ui.TransactionReportFragment;
import app.report.ui.SummaryReportFragment;

public class MainActivityTest extends HomeTestBase {

    /**
     * Collects only the top-level group titles, so entries nested in a group, such as Change
     * Password, never appear here.
     */
    private static List<String> drawer(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (NavGroup group : main.navAdapter.groups) {
            titles.add(group.title);
        }
        return titles;
    }

    @Test
    public void headerAndDrawerFollowTheUserType() {
        MainActivity retailer = main(1);
        assertEquals("5000.00", text(retailer.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals("1500.00", text(retailer.getWindow().getDecorView(), R.id.tv_aepsBalance));
        assertEquals("Ravi Kumar", text(retailer.getWindow().getDecorView(), R.id.tv_username));
        assertEquals("1", text(retailer.getWindow().getDecorView(), R.id.tv_user_id));
        assertEquals("Version : 1.0", text(retailer.getWindow().getDecorView(), R.id.tv_currentVersion));
        // User 1 gets seven groups; user 2 gets six, with Fund Transfers and without Dashboard or
        // Aeps RD Services; user 3 gets only Home, Pin & Password and Logout.
        assertEquals(Arrays.asList("Home", "Dashboard", "Reports", "Fund Requests", "Aeps RD Services", "Pin & Password",
                "Logout"), drawer(retailer));
        assertTrue(shown(retailer) instanceof HomeFragment);

        MainActivity distributor = main(2);
        assertEquals(Arrays.asList("Home", "Reports", "Fund Requests", "Fund Transfers", "Pin & Password", "Logout"),
                drawer(distributor));
        // User 2's home is AgentRequestFragment, and the toolbar title matches it.
        assertTrue(shown(distributor) instanceof AgentRequestFragment);
        assertEquals("Agent Request View", distributor.toolbar.getTitle().toString());

        assertEquals(Arrays.asList("Home", "Pin & Password", "Logout"), drawer(main(3)));
    }

    @Test
    public void drawerGroupsOpenAndEachEntryShowsItsScreen() {
        MainActivity main = main(1);
        // The group row is tapped first so its children are shown, and tapping the child then
        // closes the drawer.
        tapDrawer(main, "Pin & Password");
        tapDrawer(main, "Change Password");
        assertTrue(shown(main) instanceof ChangePasswordFragment);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Kept in insertion order so entries are visited in a fixed order; several report titles
        // share TransactionReportFragment.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Dashboard", RetailerDashboardFragment.class);
        screens.put("Recharge", TransactionReportFragment.class);
        screens.put("Money Report", TransactionReportFragment.class);
        screens.put("Aeps Report", TransactionReportFragment.class);
        screens.put("Account Statement", TransactionReportFragment.class);
        screens.put("Refunded Report", TransactionReportFragment.class);
        screens.put("Summary Report", SummaryReportFragment.class);
        screens.put("Payment Report", PaymentReportFragment.class);
        screens.put("Matm Request", MatmListFragment.class);
        screens.put("Fund Report", FundRequestReportFragment.class);
        screens.put("Generate Pin", ChangePinFragment.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            main.navigateTo(screen.getKey());
            // The key is the failure message, so a mismatch names the drawer entry.
            assertEquals(screen.getKey(), screen.getValue(), shown(main).getClass());
        }
        // Fund Request starts an activity instead of replacing the fragment.
        main.navigateTo("Fund Request");
        started(FundRequestActivity.class);

        MainActivity distributor = main(2);
        distributor.navigateTo("Agent Request View");
        assertTrue(shown(distributor) instanceof AgentRequestFragment);
        distributor.navigateTo("Distributor Fund Transfer");
        // The two fund-transfer entries open the same fragment, with mode 1 and mode 2.
        assertEquals(1, ((FundTransferFragment) shown(distributor)).mode);
        distributor.navigateTo("Fund Transfer");
        assertEquals(2, ((FundTransferFragment) shown(distributor)).mode);
    }

    @Test
    public void backReturnsHomeThenLeaves() {
        MainActivity main = main(1);
        main.navigateTo("Generate Pin");
        // From another screen, back returns to HomeFragment and sets isHomeScreen, and a second
        // back on home finishes the activity.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.isHomeScreen);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheSession() {
        MainActivity main = main(1);
        tapDrawer(main, "Logout");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog starts LoginActivity, sets the stored user id to 0 and the token
        // to an empty string, and finishes MainActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(LoginActivity.class);
        assertEquals(0, SessionManager.getInstance(app).getUserId());
        assertEquals("", SessionManager.getInstance(app).getToken());
        assertTrue(main.isFinishing());
    }

    @Test
    public void avatarShowsTheProfile() {
        MainActivity main = main(1);
        main.drawerLayout.openDrawer(GravityCompat.START);
        // With the drawer open, tapping the avatar puts ProfileFragment in the container and
        // retitles the toolbar.
        main.profileImage.performClick();
        assertTrue(shown(main) instanceof ProfileFragment);
        android.view.View profile = shown(main).getView();
        assertEquals("ravi@example.com", text(profile, R.id.tv_email));
        assertEquals("Ravi Mobile Point", text(profile, R.id.tv_shopName));
        assertEquals("( Ravi Mobile Point )", text(profile, R.id.tv_outletName));
        assertEquals("User Profile", main.toolbar.getTitle().toString());
    }

    @Test
    public void rdServiceEntriesOpenTheirStoreListings() {
        MainActivity main = main(1);
        main.navigateTo("Mantra RD Service");
        // Each RD entry starts a market link to its service's package instead of showing a screen.
        assertEquals("market://details?id=com.mantra.rdservice", shadowOf(app).getNextStartedActivity().getDataString());
        main.navigateTo("Morpho RD Service");
        assertEquals("market://details?id=com.scl.rdservice", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerStoreVersionOffersTheUpdate() {
        ((Map<String, Object>) server.data.get("home")).put("latest_version", "1.2");
        MainActivity main = main(1);
        // Also checks for the version view, so that some other dialog does not satisfy the wait.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_updateVersion) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update Version : 1.2", text(dialog.getWindow().getDecorView(), R.id.tv_updateVersion));
        dialog.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The update button opens the Play Store page for com.peltevel.in and dismisses the
        // dialog.
        assertEquals("https://play.google.com/store/apps/details?id=com.peltevel.in", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thirtyMinutesInTheBackgroundLogsOut() {
        loginAs(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Reports this process as cached, so the app treats itself as in the background when the
        // activity stops.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        try {
            controller.pause().stop();
            // Stopping while in the background arms the static session timer.
            assertNotNull(SessionTimeoutManager.sessionTimer);
            // Runs the expiry task directly instead of waiting thirty minutes; back in the
            // foreground, the activity starts LoginActivity, clears the user id to 0 and finishes.
            new SessionExpiryTask().run();
            controller.restart().start().resume();
            started(LoginActivity.class);
            assertEquals(0, SessionManager.getInstance(app).getUserId());
            assertTrue(controller.get().isFinishing());
        } finally {
            // The timer and the expired flag are static, so they are cancelled and reset here, or
            // they would carry over into other tests.
            if (SessionTimeoutManager.sessionTimer != null) {
                SessionTimeoutManager.sessionTimer.cancel();
                SessionTimeoutManager.sessionTimer = null;
            }
            SessionTimeoutManager.sessionExpired = false;
        }
    }
}
