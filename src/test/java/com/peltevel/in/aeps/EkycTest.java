package com.peltevel.in.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.aeps.EkycActivity;
import com.peltevel.in.databinding.ActivityEkycBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import rdservice.RdServiceStandIn;

public class EkycTest extends AppTestBase {
    /**
     * Polls until the newest dialog has a tv_heading whose text equals heading, then returns that
     * dialog. The null checks cover the time before any dialog or heading view exists.
     */
    private Dialog waitForStatusDialog(String heading) {
        waitUntil("the dialog '" + heading + "'", () -> {
            TextView text = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_heading);
            return text != null && text.getText().toString().equals(heading);
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void otpThenFingerprintCompletesTheEkyc() {
        loginAs(1);
        // The intent the home screen's eKYC card builds.
        EkycActivity ekyc = Robolectric.buildActivity(EkycActivity.class, new Intent(app, EkycActivity.class)).setup().get();
        ActivityEkycBinding views = ekyc.getBinding();
        // The bank suggestions load asynchronously, and selecting a bank later needs the adapter
        // to be in place.
        waitUntil("the bank list", () -> views.bankNameInput.getAdapter() != null);

        views.aadhaarInput.setText("123456789012");
        views.btnSendOtp.performClick();
        // Dismissing the status dialog is what swaps Send OTP for Resend OTP, which the next two
        // assertions check.
        waitForStatusDialog("OTP sent to your registered mobile number").findViewById(R.id.btn_ok).performClick();
        assertEquals(View.GONE, views.btnSendOtp.getVisibility());
        assertEquals(View.VISIBLE, views.btnReSendOtp.getVisibility());

        // Takes the first eKYC request the server recorded under aeps. The OTP is read from it,
        // and the same map is kept so the final status and iin can be checked after the capture.
        Map<String, Object> request = ((List<Map<String, Object>>) ((Map<String, Object>) server.data.get("aeps")).get("ekyc")).get(0);
        views.otpInput.setText((String) request.get("otp"));
        views.btnVerifyOtp.performClick();
        waitUntil("step 2", () -> views.cardStep2.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, views.cardStep1.getVisibility());

        views.bankNameInput.setText("State Bank of India");
        // setText alone never fires the item listener, so it is called directly with position 0 to
        // pick the first suggestion.
        views.bankNameInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The two-argument form lets the spinner report the choice from its layout pass, with the view.
        views.deviceSpinner.setSelection(2, false);
        // Lets the selection callback posted to the main looper run before the capture is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        views.btnCapture.performClick();
        // The capture must be launched for a result with request code 10, addressed to the package
        // of the device chosen at index 2.
        ShadowActivity.IntentForResult capture = shadowOf(ekyc).getNextStartedActivityForResult();
        assertEquals(10, capture.requestCode);
        assertEquals("com.acpl.registersdk", capture.intent.getPackage());
        RdServiceStandIn startek = new RdServiceStandIn("com.acpl.registersdk");
        shadowOf(ekyc).receiveResult(capture.intent, Activity.RESULT_OK, startek.answer(capture.intent));

        waitForStatusDialog("eKYC completed successfully");
        assertEquals("COMPLETED", request.get("status"));
        assertEquals("607094", request.get("iin"));
    }
}
