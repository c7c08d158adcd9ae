/*
 * When run, releases the blue manager held by the handler's controller.
 */
package app.swipe;

public final class ReleaseTask implements Runnable {
    public final SwipeHandler target;

    public ReleaseTask(SwipeHandler handler) {
        this.target = handler;
    }

    public final void run() {
        this.target.controller.blueManager.release();
    }
}
