package app.swipe;

/**
 * Receiver of a USB HID connection's events; the opener passes its own.
 */
public interface HidCallback {
}
