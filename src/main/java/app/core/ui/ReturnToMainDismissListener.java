/*
 * Closes out the fund transfer flow by restarting the app at MainActivity when the result dialog
 * is dismissed.
 */
package app.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;

/**
 * Opens MainActivity as a fresh task when the dialog is dismissed.
 */
public final class ReturnToMainDismissListener implements DialogInterface.OnDismissListener {

    public final FundTransferCallback callback;

    public ReturnToMainDismissListener(FundTransferCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back cannot
        // return to the transfer screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callback.activity.startActivity(intent);
    }
}
