/*
 * Links a snapping RecyclerView to a tab row. Added as the list's scroll listener, it asks the
 * SnapHelper for the snapped view on every scroll callback and forwards only changed positions to
 * TabSelectionListener.onTabSelected. The last reported position is its only state.
 */
package app.core.base.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.core.base.listener.TabSelectionListener;

/**
 * Watches a list with a snap helper and tells the listener the position of the item the helper
 * snaps to, each time that position changes.
 */
public class SnapScrollListener extends RecyclerView.OnScrollListener {

    public enum ScrollMode {
        /** Reports the snap position as soon as a scroll changes it. */
        NOTIFY_ON_SCROLL
    }

    public final SnapHelper snapHelper;
    public final ScrollMode mode;
    public final TabSelectionListener listener;
    /**
     * Starts at NO_POSITION so the first snap found is always reported.
     */
    private int snapPosition = RecyclerView.NO_POSITION;

    public SnapScrollListener(SnapHelper snapHelper, ScrollMode mode, TabSelectionListener listener) {
        this.snapHelper = snapHelper;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager or no snapped view, the position stays NO_POSITION and nothing is
        // reported.
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        // For example, scrolling from item 2 to item 3 reports 3 once; later scroll callbacks that
        // still snap to 3 report nothing.
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position;
            listener.onTabSelected(position);
        }
    }
}
