/*
 * Subclasses supply the paging state through the abstract methods, and loadMore runs on any scroll
 * callback that finds the last row visible.
 */
package app.core.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a paged list is scrolled to its last row, unless a page is still
 * loading or the last page has come.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // The lastVisible >= 0 check stops an empty list, where -1 >= 0 - 1 would hold, from
        // loading. For example, with 20 rows and row 19 visible, loadMore runs. isLoading should
        // turn true inside loadMore, or each further scroll callback calls it again.
        if (!isLoading() && !isLastPage() && lastVisible >= 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            loadMore();
        }
    }

    public abstract int getCurrentPage();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMore();
}
