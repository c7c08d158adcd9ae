/*
 * Opens one USB HID interface. Once the permission broadcast arrives, permissionReceiver calls
 * open(), which opens the device, claims the interface and picks its endpoints. Every outcome is
 * reported through callback.onOpened, so callback must be set before open() is called or the
 * broadcast can arrive.
 */
package app.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

/**
 * One HID interface of a USB reader: open() claims it and finds its IN and OUT endpoints.
 */
public final class UsbHidConnection {
    public final UsbDevice device;
    public final UsbInterface usbInterface;
    public final UsbManager manager;
    public HidCallback callback;
    public Handler handler;
    public UsbDeviceConnection deviceConnection;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;

    /** Opens the device once the user granted the USB permission. */
    public BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters at the first broadcast, so each new permission request needs the
            // receiver registered again.
            context.unregisterReceiver(this);
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                open();
            } else {
                callback.onOpened(false);
            }
        }
    };

    public UsbHidConnection(UsbDevice device, UsbInterface usbInterface, UsbManager manager) {
        this.device = device;
        this.usbInterface = usbInterface;
        this.manager = manager;
    }

    public void open() {
        deviceConnection = manager.openDevice(device);
        // claimInterface with force true detaches any kernel driver bound to the interface. A
        // failed open or claim reports false and leaves both endpoints unset.
        if (deviceConnection == null || !deviceConnection.claimInterface(usbInterface, true)) {
            callback.onOpened(false);
            return;
        }
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            // Every endpoint that is not IN is taken as OUT, and when there are several endpoints
            // in one direction the last one wins.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                inEndpoint = endpoint;
            } else {
                outEndpoint = endpoint;
            }
        }
        callback.onOpened(true);
    }
}
