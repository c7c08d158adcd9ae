/*
 * Stops an LE scan on the given BleDevice: it first reports scan status 0 to the listener, then
 * stops the scanner using the same callback the scan was started with.
 */
package app.swipe;

public final class StopScanTask implements Runnable {
    public final BleDevice bleDevice;

    @Override
    public final void run() {
        bleDevice.listener.onScanStatus(0);
        bleDevice.scanner.stopScan(bleDevice.scanCallback);
    }

    public StopScanTask(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
