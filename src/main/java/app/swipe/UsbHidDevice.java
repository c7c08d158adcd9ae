/*
 * Provides a CommChannel over USB HID. connect() searches attached devices for one vendor and
 * product ID pair, keeps the first HID-class interface found, and blocks until the connection's
 * open callback reports a result, after a permission request if needed. A successful open starts a
 * UsbHidReader thread whose byte queue read(), available() and clear() drain, while write() sends
 * data as 64-byte bulk transfers. The connection sits in a static field shared by every instance,
 * and init() must set the Context before connect() runs.
 */
package app.swipe;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * 完成USB HID模式的连接和通信
 */
public final class UsbHidDevice implements CommChannel {
    private static final String TAG = "UsbHidDevice";

    /**
     * Static, so all instances share one connection; connect() resets it and disconnect() clears
     * it.
     */
    public static UsbHidConnection sharedConnection = null;
    public boolean opened = false;
    public Context context;
    public UsbHidReader reader;

    @Override
    public final boolean connect(String argument) {
        if (isConnected()) {
            return true;
        }
        UsbHidConnection found = null;
        // Cleared before enumerating, so if no device matches or enumeration throws, it stays null
        // and connect() skips the wait.
        sharedConnection = null;
        Context enumerateContext = this.context;
        try {
            Log.d(TAG, "enumerate");
            UsbManager usbManager = (UsbManager) enumerateContext.getApplicationContext().getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                throw new Exception("no usb service");
            }
            Map<String, UsbDevice> deviceList = usbManager.getDeviceList();
            ArrayList<UsbHidConnection> list = new ArrayList<>();
            for (UsbDevice device : deviceList.values()) {
                // Only devices matching this vendor and product ID pair are considered, and each
                // of their HID-class interfaces becomes a candidate.
                if (device.getVendorId() == 5552 && device.getProductId() == 42240) {
                    for (int i = 0; i < device.getInterfaceCount(); i++) {
                        UsbInterface usbInterface = device.getInterface(i);
                        if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                            list.add(new UsbHidConnection(device, usbInterface, usbManager));
                        }
                    }
                }
            }
            UsbHidConnection[] connections = list.toArray(new UsbHidConnection[list.size()]);
            if (connections.length != 0) {
                // Only the first candidate is used; the order follows the device map's iteration.
                found = connections[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedConnection = found;

        if (found != null) {
            // A count of one makes connect() block until onOpened runs once, whatever its outcome.
            final CountDownLatch openLatch = new CountDownLatch(1);
            UsbHidConnection slot = sharedConnection;
            Context applicationContext = context;
            slot.callback = new HidCallback() {
                @Override
                public void onOpened(boolean ok) {
                    // The reader thread starts only after a successful open; opened is set before
                    // the latch is released, so connect() sees it.
                    if (ok) {
                        reader = new UsbHidReader();
                        reader.running = true;
                        reader.readThread.start();
                    }
                    opened = ok;
                    openLatch.countDown();
                }
            };
            Log.d(TAG, "open >>> 1");
            slot.handler = new Handler(applicationContext.getMainLooper());
            Log.d(TAG, "open >>> 2");

            // Without permission, a receiver for the permission broadcast is registered and the
            // request is made, and the latch waits for that path to reach onOpened; with
            // permission, open() is called directly.
            if (!slot.manager.hasPermission(slot.device)) {
                Log.d(TAG, "open >>> 3");

                PendingIntent permissionIntent =
                        PendingIntent.getBroadcast(applicationContext, 0,
                                new Intent("com.android.example.USB_PERMISSION"), 0);
                IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
                applicationContext.registerReceiver(slot.permissionReceiver, filter);
                slot.manager.requestPermission(slot.device, permissionIntent);

            } else {
                Log.d(TAG, "open >>> 4");
                slot.open();
            }

            try {
                // The wait has no timeout, so if onOpened never runs, connect() does not return.
                openLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return this.opened;
    }

    @Override
    public final void clear() {
        // reader must be set first. disconnect() nulls it, and after that this call throws.
        ConcurrentLinkedQueue<Byte> receivedBytes = this.reader.receivedBytes;
        if (receivedBytes != null) {
            receivedBytes.clear();
        }
    }

    @Override
    public final void disconnect() {
        try {
            // Cleared first so isConnected() reports false even if a later step throws.
            this.opened = false;
            if (this.reader != null) {
                this.reader.stop();
                this.reader = null;
            }

            if (sharedConnection != null) {
                sharedConnection.deviceConnection.close();
            }

            sharedConnection = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final int read(byte[] realData, int index, int len) {
        int size = 0;
        if (sharedConnection != null) {
            // Copies queued bytes until len bytes are taken or the queue is empty, so fewer than
            // len may be returned; with 3 bytes queued and len 10 it returns 3.
            while (size < len && !reader.receivedBytes.isEmpty()) {
                synchronized (this.reader.receivedBytes) {
                    realData[index + size] = reader.receivedBytes.poll();
                    ++size;
                }
            }
        }
        return size;
    }

    @Override
    public final int available() {
        // Like clear(), this dereferences reader, which is null before a successful open and after
        // disconnect().
        ConcurrentLinkedQueue<Byte> receivedBytes = this.reader.receivedBytes;
        if (receivedBytes != null) {
            return receivedBytes.size();
        }
        return 0;
    }

    @Override
    public final int write(byte[] data, int index, int len) {
        if (sharedConnection != null) {
            // Rounds up to whole 64-byte packets: len 100 gives 100 / 64 = 1, plus 1 for the
            // remainder, so 2 packets.
            int packetSize = len / 64;
            if (len % 64 != 0) {
                packetSize++;
            }

            byte[] padded = new byte[packetSize * 64];
            Arrays.fill(padded, (byte) 0);

            System.arraycopy(data, 0, padded, 0, len);
            Log.d("CommUsbHid", "CommUsbHid packetSize:" + String.valueOf(packetSize));
            Log.d("CommUsbHid", "CommUsbHid index:" + String.valueOf(index));
            Log.d("CommUsbHid", "CommUsbHid len:" + String.valueOf(len));

            // 每次发送64个字节到usb hid
            for (int i = 0; i < packetSize; i++) {
                // Chunks come straight from data starting at index; copyOfRange fills positions
                // past the end of data with zeros, so with 100 bytes at index 0 the second chunk
                // carries bytes 64 to 99 and 28 zeros.
                byte[] chunk = Arrays.copyOfRange(data, index + i * 64, index + (i + 1) * 64);
                UsbHidConnection slot = sharedConnection;
                Log.d(TAG, "write size:64");
                Log.d(TAG, "write data:" + ByteUtils.toHexString(chunk));
                UsbEndpoint outEndpoint = slot.outEndpoint;
                // A missing out endpoint skips the chunk, yet write() still reports len bytes
                // written.
                if (outEndpoint == null) {
                    Log.d(TAG, "mOutUsbEndpoint null");
                    continue;
                }
                // Each transfer sends 64 bytes with a 1000 ms timeout; its return value is not
                // checked.
                slot.deviceConnection.bulkTransfer(outEndpoint, chunk, 64, 1000);
            }
            return len;
        }

        return 0;
    }

    @Override
    public final boolean isConnected() {
        return sharedConnection != null && opened;
    }

    @Override
    public final void init(Context context) {
        this.context = context;
    }
}
