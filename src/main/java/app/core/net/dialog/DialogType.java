/*
 * DialogFactory maps these to status codes 1, 2, 3 and, for ALERT, 0.
 */
package app.core.net.dialog;

/**
 * The kind of a status dialog, which picks its animation and colour.
 */
public enum DialogType {
    SUCCESS, FAILED, PENDING, ALERT
}
