/*
 * When the fund request result dialog is dismissed, starts MainActivity as the root of a fresh
 * task.
 */
package app.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.FundRequestActivity;
import com.peltevel.in.activity.MainActivity;

public final class FundRequestDoneDismissListener implements DialogInterface.OnDismissListener {
    public final FundRequestActivity activity;

    public FundRequestDoneDismissListener(FundRequestActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back cannot
        // return to the fund request screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
