/*
 * Connects endless scrolling to the report search activity: the overridden queries read the
 * activity's loading, last-page and page fields, and loadMore requests the next page.
 */
package app.search.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.listener.EndlessScrollListener;

import com.peltevel.in.activity.search_activity.ReportSearchActivity;

/**
 * Infinite-scroll pagination listener for {@link ReportSearchActivity}.
 */
public class ReportPaginationListener extends EndlessScrollListener {
    public final ReportSearchActivity activity;

    public ReportPaginationListener(ReportSearchActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public boolean isLoading() {
        return activity.isLoading;
    }

    @Override
    public boolean isLastPage() {
        return activity.isLastPage;
    }

    @Override
    public void loadMore() {
        // Setting isLoading first blocks repeat loads until the reply or error listener clears it;
        // page type 2 asks for a following page.
        activity.isLoading = true;
        activity.scrollCount += 1;
        activity.fetchPage(2);
    }

    @Override
    public int getCurrentPage() {
        return activity.currentPage;
    }
}
