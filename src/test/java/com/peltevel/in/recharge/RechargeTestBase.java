/*
 * Helpers for recharge tests that start ProviderActivity with a provider type extra, tap a
 * provider row, then drive the confirm and status dialogs that follow. A test calls them in the
 * order a payment goes: openProviders, tapProvider, confirm with the amount typed again,
 * statusMessage to wait for the outcome, and assertOkGoesHome to check the way back. The dialog
 * helpers always act on ShadowDialog's latest dialog, so each must be called while the dialog it
 * expects is the newest one shown.
 */
package com.peltevel.in.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltevel.in.AppTestBase;
import com.peltevel.in.R;
import com.peltevel.in.activity.MainActivity;
import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.net.model.ProviderType;

/** Opens the provider list as the home screen's service cards do and drives the pay dialogs. */
public abstract class RechargeTestBase extends AppTestBase {

    /** ProviderActivity with the home card's extra, once its list arrived. */
    protected ProviderActivity openProviders(ProviderType type) {
        Intent intent = new Intent(app, ProviderActivity.class).putExtra("provider_type", type);
        // setup() takes the activity through create, start and resume; the adapter is only looked
        // for afterwards, since the list arrives later.
        ProviderActivity screen = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        waitUntil("the provider list", () -> screen.providerAdapter != null);
        return screen;
    }

    /** Taps the list row showing the provider's name. */
    protected void tapProvider(ProviderActivity screen, String name) {
        RecyclerView list = screen.recyclerView;
        // A RecyclerView binds no children until it is measured and laid out, so this fixed 1080
        // by 1920 pass creates the rows that fit; only those rows can be matched below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_providerName)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        // Reached only when no laid-out row shows the name, including a name whose row lies beyond
        // the 1920 pixel height.
        throw new AssertionError("no row " + name);
    }

    /** Types the amount again in the confirm dialog and confirms. */
    protected void confirm(String amount) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_confirmAmount)).setText(amount);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The status dialog's heading, once the payment answer arrived. */
    protected String statusMessage() {
        // The lottie view tells the status dialog apart from the confirm dialog that was latest
        // before it, so the heading is read only once the answer is on screen.
        waitUntil("the status dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lottie_transaction_status) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_heading)).getText().toString();
    }

    /** OK on the status dialog leads to a fresh MainActivity task. */
    protected void assertOkGoesHome() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call would not see it
        // again.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared as a whole, so any extra flag on the home intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
