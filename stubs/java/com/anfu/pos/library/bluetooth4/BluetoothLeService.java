package com.anfu.pos.library.bluetooth4;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import app.swipe.BleDeviceInfo;
import app.swipe.BlueCallback;
import app.swipe.GattCallbackHandler;
import app.swipe.ServiceBinder;

/**
 * Stand-in for the reader vendor's BLE service (its library can't be had): holds the GATT link
 * that BleConnectTask opens, writes frames to the reader's write characteristic in 20-byte chunks
 * and collects the notified bytes until a whole reply frame ("AF", 2 length bytes, body, ETX,
 * LRC) is in.
 */
public class BluetoothLeService extends Service {
    public static String TAG = "BluetoothLeService";

    public BluetoothAdapter bluetoothAdapter;
    public BleDeviceInfo deviceInfo;
    public GattCallbackHandler gattCallback = new GattCallbackHandler(this);
    public BluetoothGatt bluetoothGatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public byte[] pendingData;
    public BlueCallback callback;
    public boolean matched;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    /** Broadcasts action; a characteristic's value is also taken as received data. */
    public static void broadcastUpdate(BluetoothLeService service, String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        if (characteristic != null && characteristic.getValue() != null) {
            byte[] value = characteristic.getValue();
            synchronized (service.received) {
                service.received.write(value, 0, value.length);
                service.received.notifyAll();
            }
            intent.putExtra("EXTRA_DATA", value);
        }
        service.sendBroadcast(intent);
    }

    /** Writes the first 20 bytes of data; the rest waits in pendingData for the write callback. */
    public void writeData(byte[] data) {
        int size = Math.min(20, data.length);
        pendingData = Arrays.copyOfRange(data, size, data.length);
        writeCharacteristic.setValue(Arrays.copyOf(data, size));
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /** Sends a frame and waits up to timeout seconds for the reply frame; "07" on time-out. */
    public byte[] c(byte[] data, int timeout) {
        if (bluetoothGatt == null || writeCharacteristic == null) {
            return null;
        }
        synchronized (received) {
            received.reset();
        }
        writeData(data);
        long deadline = System.currentTimeMillis() + timeout * 1000L;
        synchronized (received) {
            while (true) {
                byte[] got = received.toByteArray();
                if (got.length >= 4 && got.length >= (((got[2] & 0xff) << 8) | (got[3] & 0xff)) + 6) {
                    return got;
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return new byte[]{'0', '7'};
                }
                try {
                    received.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
    }
}
