package app.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltevel.in.activity.FundRequestActivity;
import com.peltevel.in.activity.MainActivity;

import java.util.Objects;

/**
 * Returns to the main screen whenever the dialog is dismissed, whether by its button, by back or
 * by any other dismissal.
 */
public final class FundRequestDoneDismissListener implements DialogInterface.OnDismissListener {
    public final FundRequestActivity handler;

    public FundRequestDoneDismissListener(FundRequestActivity fundRequestActivityHandler) {
        this.handler = fundRequestActivityHandler;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        FundRequestActivity fundRequestActivityHandler = this.handler;
        Objects.requireNonNull(fundRequestActivityHandler);
        Intent intent = new Intent(fundRequestActivityHandler, MainActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(268468224);
        fundRequestActivityHandler.startActivity(intent);
    }
}
