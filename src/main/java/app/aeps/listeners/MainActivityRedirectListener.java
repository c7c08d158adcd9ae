/*
 * Returns the user to the main screen when a dialog owned by AepsAmountTransferCallback is
 * dismissed, starting from the activity that the callback holds.
 */
package app.aeps.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;

public final class MainActivityRedirectListener implements DialogInterface.OnDismissListener {
    private final AepsAmountTransferCallback owner;

    public MainActivityRedirectListener(AepsAmountTransferCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so back
        // cannot return to the transfer screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
    }
}
