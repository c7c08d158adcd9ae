/*
 * Runnable that re-registers AudioPlayer's headset receiver: it unregisters the current one, then
 * registers a new one.
 */
package app.swipe;

public final class ReceiverRefreshTask implements Runnable {
    public ReceiverRefreshTask() {
    }

    @Override
    public final void run() {
        AudioPlayer.unregisterHeadset();
        AudioPlayer.registerHeadset();
    }
}
