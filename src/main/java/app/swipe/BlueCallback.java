/*
 * Each callback updates the shared SwipeController fields first and then posts an empty message to
 * controller.handler, so the handler reads the new state when the message arrives. Classic
 * discovery replaces pendingDevices, while BLE results append to it.
 */
package app.swipe;

import java.util.ArrayList;

/**
 * Turns Bluetooth scan and link events into the controller's state and SwipeHandler messages:
 * 1063 devices found, 1064 scan over, 1001 connected, 1002 connect failed, 1004 disconnected.
 */
public final class BlueCallback {
    public final SwipeController controller;

    public BlueCallback(SwipeController controller) {
        this.controller = controller;
    }

    /** 1: a classic scan found a device (in BlueManager.foundDevices); 0: the scan ended. */
    public void disComplete(int state) {
        if (state == 1) {
            // A copy, so later changes to foundDevices leave this list alone.
            controller.pendingDevices = new ArrayList<>(controller.blueManager.foundDevices);
            controller.handler.sendEmptyMessage(1063);
        } else {
            onScanStatus(state);
        }
    }

    /** A BLE scan result. */
    public void onDeviceFound(BleDeviceInfo device, int rssi) {
        // Appends without a duplicate check, so a device reported twice is listed twice.
        controller.pendingDevices.add(device);
        controller.handler.sendEmptyMessage(1063);
    }

    /** 0: the BLE scan stopped. */
    public void onScanStatus(int state) {
        if (state == 0) {
            controller.handler.sendEmptyMessage(1064);
        }
    }

    /** 1: the link to device is up; 0: it failed. */
    public void onConnectResult(int result, BleDeviceInfo device) {
        controller.ready = result == 1;
        if (result == 1) {
            // On failure currentDevice keeps its earlier value.
            controller.currentDevice = device;
        }
        controller.handler.sendEmptyMessage(result == 1 ? 1001 : 1002);
    }

    public void disConnected(int state, BleDeviceInfo device) {
        controller.ready = false;
        controller.handler.sendEmptyMessage(1004);
    }
}
