/*
 * Creates an insecure RFCOMM socket for the fixed SPP service UUID and connects it. connect blocks
 * the calling thread, and any failure is thrown to the caller.
 */
package app.swipe;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.UUID;

/**
 * Opens the serial-port (SPP) socket to a classic Bluetooth reader.
 */
public final class BluetoothConnector {

    public static BluetoothSocket connectBluetoothDevice(BluetoothDevice device) throws Exception {
        BluetoothSocket socket = device.createInsecureRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        socket.connect();
        return socket;
    }
}
