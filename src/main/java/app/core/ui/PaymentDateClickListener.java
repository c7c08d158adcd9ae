/*
 * Opens AppUtils' ranged date picker for FundRequestActivity on every tap, working out the
 * three-days-back bound from the clock each time.
 */
package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.FundRequestActivity;

import f.f.a.a.AppUtils;

public final class PaymentDateClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;

    public PaymentDateClickListener(FundRequestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // 259200000 ms is 72 hours, so the time passed is three days before now.
        AppUtils.showDatePickerWithRange(activity, System.currentTimeMillis() - 259200000, true);
    }
}
