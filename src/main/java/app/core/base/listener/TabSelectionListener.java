/*
 * SnapScrollListener calls it with each newly snapped position.
 */
package app.core.base.listener;

/**
 * Told which page of a paged list is now in view.
 */
public interface TabSelectionListener {
    void onTabSelected(int position);
}
