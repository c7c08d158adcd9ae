package app.report.ui;

import android.view.View;

/**
 * On a request error, only the progress bar is hidden; the list and noResultView stay as they
 * were.
 */
public final class ErrorResponseListener implements f.c.b.p_2.a {
    public final ReportFragment2 fragment;

    public ErrorResponseListener(ReportFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(f.c.b.t e) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
