/*
 * Stops discovery on the controller's blue manager, then hands the address and the value 20000 to
 * BleConnectTask on a new thread. run returns without waiting for the connection.
 */
package app.swipe;

import android.util.Log;

public final class StartConnectTask implements Runnable {
    public final SwipeController manager;
    public final String address;

    public StartConnectTask(SwipeController mgr, String addr) {
        this.manager = mgr;
        this.address = addr;
    }

    public final void run() {
        BlueManager blueManager = this.manager.blueManager;
        String addStr = this.address;
        blueManager.stopDiscovery();

        Log.d("BlueManager", "startConnect>>>addStr::" + addStr);

        new Thread(new BleConnectTask(blueManager, addStr, 20000L)).start();
    }

}
