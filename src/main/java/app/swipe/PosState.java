/*
 * One process-wide flag; it stays set until some code resets it to false.
 */
package app.swipe;

/**
 * Set while the user cancels; long waits such as the Bluetooth name search stop on it.
 */
public final class PosState {
    public static boolean canceled = false;
}
