package app.swipe;

/**
 * Receiver of a USB HID connection's events; the opener passes its own.
 */
public interface HidCallback {
    /** The interface was claimed (true), or the permission was refused or opening failed. */
    void onOpened(boolean opened);
}
