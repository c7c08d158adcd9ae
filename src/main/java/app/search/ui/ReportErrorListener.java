package app.search.ui;

import android.view.View;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

import f.c.b.t;

public final class ReportErrorListener implements f.c.b.p_2.a {
    public final ReportSearchActivity activity;

    public ReportErrorListener(ReportSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(t error) {
        // Any request error only hides progress; list and paging state stay as they were.
        activity.progressView.setVisibility(View.GONE);
    }
}
