/*
 * Runs the micro-ATM screen against the test backend and the payment SDK's screens. Each test logs
 * in a seeded user, opens the screen with a plain intent, picks a transaction-type radio button,
 * types the amount and mobile, and taps launch. The screen then asks for a single location fix,
 * records a transaction in the backend and starts the SDK login screen. runSdk hands that screen's
 * result back to the activity and returns the result dialog, whose fields and colour the tests
 * check.
 */
package com.peltevel.in.matm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.fingpay.microatmsdk.HistoryScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.MatmActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.core.SessionManager;

public class MatmTest extends AppTestBase {
    /**
     * The shadow of the system location manager, set in grantLocation before each test; tests use
     * it to switch providers, push fixes and inspect listeners.
     */
    private ShadowLocationManager location;

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers start enabled; tests turn off one to reach the GPS-only path, or both to
        // reach the GPS alert.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private MatmActivity open(int userId) {
        // The user id selects the backend account the screen works under: user 1 has mATM, user 5
        // is refused.
        loginAs(userId);
        // The intent the home screen's mATM card builds.
        return Robolectric.buildActivity(MatmActivity.class, new Intent(app, MatmActivity.class)).setup().get();
    }

    private void launch(MatmActivity matm, int type, String amount, String mobile) {
        // type is a radio button id such as R.id.rb_cw; clicking it selects the transaction type
        // before the fields are filled.
        matm.findViewById(type).performClick();
        ((EditText) matm.findViewById(R.id.ed_amount)).setText(amount);
        ((EditText) matm.findViewById(R.id.ed_mobile)).setText(mobile);
        matm.findViewById(R.id.btn_launch).performClick();
    }

    private void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        location.simulateLocation(fix);
        // The fix is delivered through the main looper, which is idled so the screen's listener
        // runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the SDK screen the app launched and hands its result back; the result dialog. */
    private Dialog runSdk(MatmActivity matm) {
        MicroAtmLoginScreen sdk = follow(MicroAtmLoginScreen.class);
        // Robolectric does not deliver activity results by itself, so the SDK screen's result code
        // and intent are passed to the activity by hand, as onActivityResult would get them.
        shadowOf(matm).receiveResult(sdk.getIntent(), shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // The result dialog is whichever dialog the activity showed last after handling the
        // result.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> transactions() {
        return server.list("transactions");
    }

    @Test
    public void withdrawalRunsThroughTheSdkAndReturnsHome() {
        MatmActivity matm = open(1);
        launch(matm, R.id.rb_cw, "500", "9123456780");
        // A dialog stays up while the screen waits for the location fix.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fixAt(18.52, 73.85);
        // one fix per tap: the updates stop at the first one
        assertTrue(location.getLocationUpdateListeners().isEmpty());

        Dialog result = runSdk(matm);
        assertEquals(1, transactions().size());
        Map<String, Object> txn = transactions().get(0);
        assertEquals("MATM", txn.get("service"));
        assertEquals("CW", txn.get("transactionType"));
        // The backend stores the amount with two decimals, 500.00, and the latitude as text, while
        // the result dialog shows the SDK's amount as 500.0.
        assertEquals("500.00", txn.get("amount"));
        assertEquals("18.52", txn.get("latitude"));
        assertEquals("Cash withdrawal transaction", txn.get("remark"));
        // The merchant id from the backend is kept in the session data; the history button later
        // sends it.
        assertEquals("ravi0001", SessionManager.getInstance(app).getSessionData().merchantId);

        assertEquals("Transaction successful", text(result, R.id.tv_message));
        assertEquals("true", text(result, R.id.tv_transaction_status));
        assertEquals("500.0", text(result, R.id.tv_transaction_amount));
        assertEquals("CW", text(result, R.id.tv_trans_type));
        // Only the length of the bank reference number is checked: twelve characters.
        assertEquals(12, text(result, R.id.tv_bank_rrn).length());

        result.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void refusedInputsStartNothing() {
        MatmActivity matm = open(1);
        launch(matm, R.id.rb_cw, "500", "912345678");
        // Nine digits fail the mobile check; then 9.5 and a lone dot both fail the minimum of 10.
        assertEquals("Enter 10 digits valid mobile number", ShadowToast.getTextOfLatestToast());
        launch(matm, R.id.rb_cw, "9.5", "9123456780");
        assertEquals("Please Enter Amount 10 and above", ShadowToast.getTextOfLatestToast());
        launch(matm, R.id.rb_cd, ".", "9123456780");
        assertEquals("Please Enter Amount 10 and above", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs opened a dialog, so no location request was started.
        assertNull(ShadowDialog.getLatestDialog());

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch(matm, R.id.rb_cw, "500", "9123456780");
        // With both providers off, the screen shows a GPS alert instead of asking for a fix, and
        // no transaction is written.
        assertEquals("GPS Enable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        assertTrue(transactions().isEmpty());
    }

    @Test
    public void failedSdkResultShowsFailed() {
        MatmActivity matm = open(1);
        // GPS alone is enough to go on
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With 50000 the SDK result is a failure that reports insufficient funds.
        launch(matm, R.id.rb_cw, "50000", "9123456780");
        fixAt(18.52, 73.85);
        Dialog result = runSdk(matm);
        assertEquals("Insufficient funds", text(result, R.id.tv_message));
        assertEquals("false", text(result, R.id.tv_transaction_status));
        // A failed result colours the message with the failed colour resource.
        assertEquals(ContextCompat.getColor(app, R.color.failed),
                ((TextView) result.findViewById(R.id.tv_message)).getCurrentTextColor());
    }

    @Test
    public void accountWithoutMatmGetsTheServersMessage() {
        MatmActivity matm = open(5);
        // A balance enquiry needs no amount, so an empty amount field still launches.
        launch(matm, R.id.rb_be, "", "9123456780");
        fixAt(18.52, 73.85);
        // Waits until the latest dialog has a heading, which the backend's refusal dialog has.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_heading) != null);
        assertEquals("mATM service is not activated for your account", text(ShadowDialog.getLatestDialog(), R.id.tv_heading));
        assertTrue(transactions().isEmpty());
        // For user 5 the refusal comes before the SDK: no transaction is recorded and no activity
        // is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void historyOpensWithTheStoredCredentials() {
        MatmActivity matm = open(1);
        matm.findViewById(R.id.btn_history).performClick();
        // Before any transaction has been started, history only shows a toast and starts nothing.
        assertEquals("Initiate a transaction first, than try it again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a balance enquiry: type 4, and "0" although the hidden amount field has text
        launch(matm, R.id.rb_be, "700", "9123456780");
        fixAt(18.52, 73.85);
        MicroAtmLoginScreen sdk = follow(MicroAtmLoginScreen.class);
        assertEquals(4, sdk.getIntent().getIntExtra("TYPE", 0));
        assertEquals("0", sdk.getIntent().getStringExtra("AMOUNT"));
        // The transaction id sent to the SDK is "tr" followed by the backend transaction's id,
        // which links the two.
        assertEquals("tr" + transactions().get(0).get("id"), sdk.getIntent().getStringExtra("TXN_ID"));

        matm.findViewById(R.id.btn_history).performClick();
        HistoryScreen history = follow(HistoryScreen.class);
        // History receives the merchant credentials stored by the earlier launch, plus a non-empty
        // IMEI.
        assertEquals("ravi0001", history.getIntent().getStringExtra("MERCHANT_USERID"));
        assertEquals("4826", history.getIntent().getStringExtra("MERCHANT_PASSWORD"));
        assertEquals("1108", history.getIntent().getStringExtra("SUPER_MERCHANTID"));
        assertFalse(history.getIntent().getStringExtra("IMEI").isEmpty());
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        MatmActivity matm = open(1);
        Toolbar toolbar = matm.findViewById(R.id.toolbar);
        // The navigation button is found as the toolbar's ImageButton child instead of by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(matm.isFinishing());
    }
}
