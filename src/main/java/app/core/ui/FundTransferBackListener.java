/*
 * Sends a click on the fund transfer screen's back control through the activity's own
 * onBackPressed.
 */
package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.FundTransferActivity;

/**
 * Navigates back when clicked.
 */
public final class FundTransferBackListener implements View.OnClickListener {

    public final FundTransferActivity activity;

    public FundTransferBackListener(FundTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed keeps any back handling the activity defines.
        activity.onBackPressed();
    }
}
