package app.swipe;

/**
 * Reads the chip of the inserted card (command 0xD2, kind 2); SwipeHandler gets message 1026.
 */
public final class IcCardTask implements Runnable {
    public final SwipeHandler handler;

    public IcCardTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MagneticCardTask.readCard(handler, '\u0002', 1026);
    }
}
