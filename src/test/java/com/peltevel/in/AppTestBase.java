/*
 * Base of the app's Robolectric tests. Before each test it resets the backend's seed data and
 * clears every static the app keeps between screens, so no session, request queue or callback
 * carries over. Helpers then drive the app as a user would: waitUntil pumps the main looper while
 * Volley works in the background, and follow and nextStarted take the next started screen. logIn
 * and loginAs set up a session, either through the login screen or directly in the preferences,
 * and failOnce lets a test change one backend answer.
 */
package com.peltevel.in;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.RequestManager;
import app.core.SessionManager;
import app.core.callback.ApiClient;
import backend.BackendServer;
import f.f.a.a.AppUtils;

/**
 * Runs the app in Robolectric against the backend stand-in, started once and reset to its seed
 * before each test; the app's own static state is cleared too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        // Resetting restores the seed data, so balances and lists start the same in every test,
        // whatever earlier tests changed.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Cleared so that getInstance builds a fresh session against this test's application.
        SessionManager.instance = null;
        if (RequestManager.instance != null) {
            // An answer still on its way from the last test mustn't reach this one's handler.
            RequestManager.instance.requestQueue.cancelAll(request -> true);
            // The old queue is stopped too, so a fresh one is built for this test once instance is
            // null.
            RequestManager.instance.requestQueue.stop();
        }
        RequestManager.instance = null;
        // These static callbacks still point at the previous test's screens; left set, a reply or
        // result could reach a destroyed activity.
        ApiClient.responseHandler = null;
        AppUtils.permissionCallback = null;
        AppUtils.refreshListener = null;
        AppUtils.dateListener = null;
        // Robolectric creates no manifest providers; Picasso.get() needs its provider's context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Dexter keeps one request in a static; a test that stopped mid-request mustn't block the next.
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        // Sets the private static field to null through reflection, since Dexter offers no public
        // reset.
        dexter.set(null, null);
    }

    /**
     * The phone-state permission step the login, OTP and forgot-password screens go through:
     * grants it and lets Dexter's screen report the result to the screen's next step.
     */
    protected void passPhonePermission() {
        if (app.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Already granted: Dexter answers at once, without its screen.
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Creating and resuming Dexter's screen is what lets it check the now granted permission
        // and report back.
        follow(com.karumi.dexter.DexterActivity.class);
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (10 s at most). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before the check, so answers already queued are delivered before
            // the condition is tested. fail throws, which ends the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep gives Volley's network threads time to finish before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The Intent of the next screen the app starts. */
    protected Intent nextStarted() {
        // A one-element array, because the lambda can only write through an effectively final
        // reference.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees a later start.
        waitUntil("a started screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The status dialog the app shows once its answer arrived: the latest one with an OK button. */
    protected android.app.Dialog statusDialog() {
        waitUntil("a status dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Chooses the spinner entry with this label, as a tap on it does. */
    protected static void select(android.widget.Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                // Calls the listener directly, with the position as both position and id, so the
                // screen has reacted before select returns.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), i, i);
                return;
            }
        }
        fail("no spinner entry " + label);
    }

    /** The next activity the app started, created and resumed as Android would. */
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        // Intents to other apps (a device's capture service, the store) aren't this app's screens.
        waitUntil("start of " + expected.getSimpleName(),
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The backend's next answer on this path is a server error, as when the network fails once. */
    protected void failOnce(String path) {
        // Saved before it is replaced, so the one-shot handler can put the original back.
        BackendServer.Handler handler = server.handlers.get(path);
        server.on(path, request -> {
            // The original handler is back in place before the exception is thrown, so only the
            // first request on this path fails and the next one gets the normal answer.
            server.on(path, handler);
            throw new IllegalStateException("server down");
        });
    }

    /** Types the mobile number and password on the login screen and taps login, as the user does. */
    protected void logIn(com.peltevel.in.activity.login.LoginActivity login, String mobile, String password) {
        ((android.widget.EditText) login.findViewById(R.id.ed_mobile)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        passPhonePermission();
    }

    /** Logs the user in at the backend and stores the session as the login screen does. */
    protected Map<String, Object> loginAs(int userId) {
        Map<String, Object> user = server.find("users", "id", userId);
        // A fresh random token on each call, stored both in the backend's user record and in the
        // preferences so the two match.
        user.put("token", UUID.randomUUID().toString());
        SessionManager.getInstance(app);
        SessionManager.preferences.edit()
                .putInt("id", userId)
                .putString("token", (String) user.get("token"))
                .putInt("roll_id", ((Number) user.get("role_id")).intValue())
                .putString("name", (String) user.get("name"))
                .putString("mobile", (String) user.get("mobile"))
                .putString("email", (String) user.get("email"))
                .putString("shop_name", (String) user.get("shop_name"))
                .putString("address", (String) user.get("address"))
                .putString("shop_address", (String) user.get("shop_address"))
                .apply();
        SessionManager.getInstance(app).setWalletBalance((String) user.get("balance"));
        SessionManager.getInstance(app).setAepsBalance((String) user.get("aeps_balance"));
        // Tests read balances back from this map after a transaction, so it has to be the
        // backend's own record of the user.
        return user;
    }
}
