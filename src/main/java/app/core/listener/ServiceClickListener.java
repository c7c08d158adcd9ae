/*
 * List adapters call it on each tap.
 */
package app.core.listener;

/**
 * Told which list entry was tapped, by its id or label.
 */
public interface ServiceClickListener {
    void onServiceClick(String id);
}
