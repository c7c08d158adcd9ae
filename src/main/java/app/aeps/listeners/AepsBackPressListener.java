/*
 * Sends a click on the AEPS screen's back control to the activity's own back handling, so the
 * button and the system back key behave the same.
 */
package app.aeps.listeners;

import android.view.View;

import com.peltevel.in.activity.aeps.AepsActivity;

public final class AepsBackPressListener implements View.OnClickListener {
    private final AepsActivity activity;

    public AepsBackPressListener(AepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
