package app.swipe;

/**
 * Reads the contactless card held to the reader (command 0xD2, kind 3); its chip data comes back
 * like an IC read, with message 1026.
 */
public final class RfCardTask implements Runnable {
    public final SwipeHandler handler;

    public RfCardTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MagneticCardTask.readCard(handler, '\u0003', 1026);
    }
}
