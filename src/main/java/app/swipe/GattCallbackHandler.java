/*
 * Drives the BLE connection handshake on behalf of a BluetoothLeService and relays incoming data.
 * A connected state triggers service discovery. Discovery looks up a fixed service, enables
 * notifications on one characteristic by writing its configuration descriptor, stores a second
 * characteristic for writes, and records success in the service's matched flag. The
 * descriptor-write callback then reports connect result 1 or 0 from that flag and the write
 * status. Notifications and successful reads are broadcast as data-available intents, and each
 * completed characteristic write passes any remaining pendingData back to writeData.
 */
package app.swipe;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

import java.util.UUID;

/**
 * Turns GATT callbacks into broadcasts and BlueCallback connection results for the owning service.
 * The setup chain is connect, then service discovery, then descriptor write, then a state report.
 */
public final class GattCallbackHandler extends BluetoothGattCallback {
    /**
     * Owning service; this handler reads and updates its bluetoothGatt, callback, deviceInfo,
     * matched flag, pendingData and writeCharacteristic fields.
     */
    public final BluetoothLeService service;

    public GattCallbackHandler(BluetoothLeService service) {
        this.service = service;
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.i(BluetoothLeService.TAG, "onCharacteristicChanged.characteristic = " + characteristic);
        // Every notification is forwarded without any check, as the data-available action carrying
        // the changed characteristic.
        BluetoothLeService.broadcastUpdate(this.service, "com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.i(BluetoothLeService.TAG, "onCharacteristicRead.status = " + status);
        // Failed reads are only logged, so listeners see nothing for them.
        if(status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothLeService.broadcastUpdate(this.service, "com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.e(BluetoothLeService.TAG, "BluetoothGattCallback::onCharacteristicWrite enter...");
        // Runs whatever the write status is: whenever pendingData is non-null and non-empty after
        // a write completes, it goes to writeData again, and a null or empty array ends the chain.
        if(this.service.pendingData != null && this.service.pendingData.length > 0) {
            this.service.writeData(this.service.pendingData);
        }
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String tag = BluetoothLeService.TAG;
        Log.d(tag, status == BluetoothGatt.GATT_SUCCESS ? "onConnectionStateChange:status\u00A0--->\u00A0success" : "onConnectionStateChange:status\u00A0--->\u00A0failed");
        Log.e(tag, "*****onConnectionStateChange *****");
        Log.e(tag, "BluetoothGattCallback::onConnectionStateChange enter...");
        if(newState == BluetoothProfile.STATE_CONNECTED) {
            Log.e(tag, "newState == BluetoothProfile.STATE_CONNECTED");
            // Discovery is started on the service's own bluetoothGatt, not the gatt argument; its
            // outcome arrives in onServicesDiscovered, and a false return here is only logged, so
            // no connect result is sent for it.
            boolean discovering = this.service.bluetoothGatt.discoverServices();
            Log.e(tag, "Attempting to start service discovery:" + discovering);
            return;
        }
        // States other than connected and disconnected, such as connecting, fall through with
        // nothing done; status only changes the first log line.
        if(newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.e(tag, "newState == BluetoothProfile.STATE_DISCONNECTED");
            Log.e(tag, "Disconnected from GATT server.");
            Log.i(tag, "close");
            BluetoothGatt bluetoothGatt = this.service.bluetoothGatt;
            if(bluetoothGatt != null) {
                // Closes the handle but leaves the service's bluetoothGatt field pointing at it.
                bluetoothGatt.close();
            }
            // Disconnection is reported as code 2 on every disconnect event, including one that
            // ends a connect attempt that never completed.
            this.service.callback.disConnected(2, this.service.deviceInfo);
        }
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.i(BluetoothLeService.TAG, "onDescriptorWrite.descriptor = " + descriptor + ", status = " + status + ", bMatched = " + this.service.matched);
        BlueCallback callback = this.service.callback;
        int connectionStatus = 1;
        // Result 1 needs both a matched discovery and a successful descriptor write; for example
        // matched true with a failure status still reports 0.
        if(this.service.matched && status == BluetoothGatt.GATT_SUCCESS) {
            callback.onConnectResult(connectionStatus, this.service.deviceInfo);
            return;
        }
        connectionStatus = 0;
        callback.onConnectResult(connectionStatus, this.service.deviceInfo);
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        String tag = BluetoothLeService.TAG;
        Log.i(tag, "onServicesDiscovered");
        // Reset first so a repeated discovery cannot inherit success from an earlier one.
        this.service.matched = false;
        // On any failed step below, no descriptor write is queued and onDescriptorWrite never
        // fires, so the failure is reported here as connect result 0.
        if(status != BluetoothGatt.GATT_SUCCESS) {
            Log.w(tag, "onServicesDiscovered received: " + status);
            this.service.callback.onConnectResult(0, this.service.deviceInfo);
            return;
        }
        // Fixed UUIDs for the service and its notify characteristic; the descriptor below is the
        // standard Client Characteristic Configuration descriptor 0x2902.
        BluetoothGattService gattService = gatt.getService(UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455"));
        if(gattService != null) {
            BluetoothGattCharacteristic notifyCharacteristic = gattService.getCharacteristic(UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"));
            if(notifyCharacteristic != null) {
                // This only enables local delivery; the remote side starts sending after the
                // descriptor write below.
                boolean notifying = gatt.setCharacteristicNotification(notifyCharacteristic, true);
                Log.d(tag, "setnotification = " + notifying);
                if(notifying) {
                    BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    if(descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        boolean descriptorWritten = gatt.writeDescriptor(descriptor);
                        Log.d(tag, "writing enabledescriptor:" + descriptorWritten);
                        // matched becomes true only once the descriptor write is queued and the
                        // write characteristic exists; no result is sent here then, and the report
                        // is left to onDescriptorWrite.
                        if(descriptorWritten) {
                            BluetoothGattCharacteristic writeCharacteristic = gattService.getCharacteristic(UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3"));
                            // Returns without reporting even though the descriptor write is
                            // already queued; its callback then sees matched false and reports 0.
                            if(writeCharacteristic == null) {
                                Log.e(tag, "writeCharacteristic is null");
                                this.service.matched = false;
                                return;
                            }
                            Log.d(tag, "getCharacteristic(WRITE_UUID) is true");
                            this.service.writeCharacteristic = writeCharacteristic;
                            this.service.matched = true;
                        }
                    }
                }
            }
        }
        // Covers a missing service, notify characteristic or descriptor, a refused notification
        // setting, or a descriptor write that could not be queued.
        if(!this.service.matched) {
            this.service.callback.onConnectResult(0, this.service.deviceInfo);
        }
    }
}
