/*
 * Dismiss listener that reaches the fragment through PaymentResponseListener's fragment field; the
 * two flags start MainActivity with the back stack cleared, so Back does not return to the
 * transfer screens.
 */
package app.beneficiary;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.MainActivity;

/**
 * Returns to MainActivity, as the only activity of a new task, once the transfer status dialog is
 * dismissed.
 */
public final class MainActivityRedirectListener implements DialogInterface.OnDismissListener {
    public final PaymentResponseListener owner;

    public MainActivityRedirectListener(PaymentResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The owner's fragment must still be attached, since its activity is the intent's context.
        Intent intent = new Intent(owner.fragment.getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.fragment.startActivity(intent);
    }
}
