package app.swipe;

public final class StopScanTask implements Runnable {
    public final BleDevice manager;

    @Override
    public final void run() {
        manager.listener.onScanStatus(0);
        manager.scanner.stopScan(manager.scanCallback);
    }

    public StopScanTask(BleDevice manager) {
        this.manager = manager;
    }
}
