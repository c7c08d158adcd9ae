/*
 * Click handler that forwards any click to the fund request activity's onBackPressed, so the view
 * acts like the Back key.
 */
package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.FundRequestActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;

    public BackPressClickListener(FundRequestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
