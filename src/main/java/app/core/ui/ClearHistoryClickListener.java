package app.core.ui;

import android.view.View;

import com.peltevel.in.activity.FundRequestActivity;

import java.util.Objects;

import f.f.a.a.AppUtils;

public final class ClearHistoryClickListener implements View.OnClickListener {

    public final FundRequestActivity activity;

    public ClearHistoryClickListener(FundRequestActivity fundRequestActivity) {
        this.activity = fundRequestActivity;
    }

    public final void onClick(View view) {
        FundRequestActivity fundRequestActivity = this.activity;
        Objects.requireNonNull(fundRequestActivity);
        // 259200000 ms is 72 hours, so the time passed is three days before now.
        AppUtils.showDatePickerWithRange(fundRequestActivity, System.currentTimeMillis() - 259200000, true);
    }
}
