/*
 * Finishes the eKYC activity as soon as the dialog it is attached to is dismissed.
 */
package app.aeps.listeners;

import android.content.DialogInterface;

import com.peltevel.in.activity.aeps.EkycActivity;

public final class EkycDismissFinishListener implements DialogInterface.OnDismissListener {
    private final EkycActivity activity;

    public EkycDismissFinishListener(EkycActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
