/*
 * Runnable that unregisters AudioPlayer's headset receiver and clears its reference.
 */
package app.swipe;

public final class ReceiverUnregisterTask implements Runnable {
    public ReceiverUnregisterTask() {
    }

    @Override
    public final void run() {
        AudioPlayer.unregisterHeadset();
    }
}
