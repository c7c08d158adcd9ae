package app.search.ui;

import android.view.View;

import com.peltevel.in.activity.search_activity.FundTransferSearchActivity;

/**
 * Click handler that sends any click on its view to the fund transfer search activity's
 * onBackPressed, so it acts like the back key.
 */
public final class FundTransferBackListener implements View.OnClickListener {
    public final FundTransferSearchActivity activity;

    public FundTransferBackListener(FundTransferSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
