/*
 * Covers the shared screens and helpers: the in-progress screen's messages and back behaviour, the
 * explanation shown when the phone-state permission is denied, ApiClient's request and error paths
 * against the in-memory backend, and the colours and kinds shown by the status and network-error
 * dialogs. ApiClient reports results through its static responseHandler. The API test installs a
 * Recorder there, clears the field it expects before each call, and polls until that field is set
 * again.
 */
package com.peltevel.in.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.AppInProgressActivity;
import com.peltevel.in.activity.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.core.SessionManager;
import app.core.callback.ApiClient;
import app.core.listener.ApiCallback;
import app.core.net.ApiEndpoints;
import backend.BackendServer;
import f.f.a.a.AppUtils;

public class CoreScreensTest extends AppTestBase {
    /**
     * Keeps only the last success answer and the last error message. Tests clear the field they
     * expect before each call so that a stale value cannot satisfy the wait.
     */
    private static final class Recorder implements ApiCallback {
        JSONObject answer;
        String error;

        @Override
        public void onSuccess(JSONObject response) {
            answer = response;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }
    }

    /**
     * The type and message extras choose what the screen shows. setup() runs the full create,
     * start and resume lifecycle before the screen is returned.
     */
    private AppInProgressActivity inProgress(int type, String message) {
        Intent intent = new Intent(app, AppInProgressActivity.class).putExtra("type", type).putExtra("message", message);
        return Robolectric.buildActivity(AppInProgressActivity.class, intent).setup().get();
    }

    private String text(AppInProgressActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_app_in_progress)).getText().toString();
    }

    @Test
    public void appInProgressShowsEachTypeAndBackLogsOutOrGoesHome() {
        // Type 0 shows the generic message even when the message extra is empty.
        assertEquals("Something went wrong try again after sometime", text(inProgress(0, "")));
        // Type 2 ignores the message extra, shows a second line, and on back sends the user to the
        // home screen rather than into the app.
        AppInProgressActivity blocked = inProgress(2, "ignored");
        assertTrue(text(blocked).endsWith("can't be used on this device"));
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.tv_app_in_progress2).getVisibility());
        blocked.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Type 1 needs a signed-in user. Pressing back on it clears the session, which leaves user
        // id 0, and opens the login screen.
        loginAs(1);
        AppInProgressActivity mismatch = inProgress(1, "");
        assertTrue(text(mismatch).startsWith("Your app token is miss-matched!"));
        mismatch.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SessionManager.getInstance(app).getUserId());
    }

    @Test
    public void deniedPhonePermissionExplainsAndOffersTheAppSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button asks for the phone-state permission through Dexter, which starts its
        // own activity. That activity is rebuilt from the started intent so a denial can be fed to
        // it.
        login.findViewById(R.id.btn_login).performClick();
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        dexter.get().onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial callback and the explanation dialog are posted to the main looper, so it must
        // be idled before the dialog can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button starts the app's details page in system settings for a result,
        // pointing at this package.
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.peltevel.in", settings.getDataString());
    }

    @Test
    public void apiClientSendsTheUserAndReportsEveryOutcome() throws Exception {
        loginAs(1);
        AppInProgressActivity screen = inProgress(0, "");
        // The echo endpoint returns the userId, token and x parameters it received, so the test
        // can see what ApiClient attached to the request.
        server.on("test/echo", r -> BackendServer.map("userId", r.p("userId"), "token", r.p("token"), "x", r.p("x")));
        server.on("test/text", r -> "not an object");
        Recorder recorder = new Recorder();
        ApiClient.responseHandler = recorder;

        ApiClient.getRequest(screen, ApiEndpoints.BASE_URL + "test/echo?x=1");
        waitUntil("the GET answer", () -> recorder.answer != null);
        assertEquals("1", recorder.answer.getString("userId"));
        // A GET carries the signed-in user's id and the token stored for that user on the server.
        assertEquals(server.find("users", "id", 1).get("token"), recorder.answer.getString("token"));

        recorder.answer = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("x", "2");
        // A POST sends the given parameters and also adds userId.
        ApiClient.postRequest(screen, ApiEndpoints.BASE_URL + "test/echo", params);
        waitUntil("the POST answer", () -> recorder.answer != null);
        assertEquals("2", recorder.answer.getString("x"));
        assertEquals("1", recorder.answer.getString("userId"));

        // An answer that is not a JSON object goes to onError and shows the Json Parse Error
        // dialog.
        ApiClient.getRequest(screen, ApiEndpoints.BASE_URL + "test/text?");
        waitUntil("the parse error", () -> recorder.error != null);
        assertEquals("Json Parse Error", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_heading)).getText().toString());

        recorder.error = null;
        // An endpoint the server does not know also goes to onError.
        ApiClient.postRequest(screen, ApiEndpoints.BASE_URL + "no/such/endpoint", new HashMap<>());
        waitUntil("the server error", () -> recorder.error != null);

        recorder.error = null;
        // With no active network, the request is refused at once with a toast. The callback is
        // never called, so nothing needs waiting for.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiClient.postRequest(screen, ApiEndpoints.BASE_URL + "test/echo", params);
        assertEquals("No internet connection is available", ShadowToast.getTextOfLatestToast());
        assertNull(recorder.error);
    }

    @Test
    public void statusAndNetworkErrorDialogsShowTheirKind() {
        AppInProgressActivity screen = inProgress(0, "");
        int[] colours = {R.color.success, R.color.failed, R.color.warning, R.color.text_color_2};
        // Statuses 1, 2, 18 and 7 must colour the heading as success, failed, warning and the
        // plain text colour, in that order.
        int[] statuses = {1, 2, 18, 7};
        for (int i = 0; i < statuses.length; i++) {
            TextView heading = AppUtils.showTransactionStatusDialog(screen, "done", statuses[i]).findViewById(R.id.tv_heading);
            assertEquals(screen.getColor(colours[i]), heading.getCurrentTextColor());
        }
        // Error kind 0 is labelled (e), and the OK button closes the dialog.
        AppUtils.showVolleyErrorDialog(screen, 0);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("(e)", ((TextView) error.findViewById(R.id.tv_errorType)).getText().toString());
        error.findViewById(R.id.btn_ok).performClick();
        assertFalse(error.isShowing());
    }
}
