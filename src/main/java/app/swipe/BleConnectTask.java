/*
 * Runs one connect attempt to a card reader at a given address, on whatever thread executes it,
 * and picks the link from the session's bleMode flag. In classic mode it calls the classic
 * device's connect with 20000 as the timeout argument, copies the link's connected flag back onto
 * that device, and reports 1 or 0 with the connected device info through the session callback. In
 * BLE mode it stores the address on the BLE device and opens a GATT connection through the bound
 * LE service; that outcome arrives later on the service's GATT callback, not here. Any exception
 * is printed and swallowed.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.util.Log;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

public final class BleConnectTask implements Runnable {
    public String address;
    public BlueManager session;

    @Override
    public final void run() {
        try {
            if (!session.bleMode) {
                BlueManager.connectState.get();
                session.classicDevice.connect(address, 20000L);
                // The assignment both stores the link's connected state on classicDevice and tests
                // it, so the flag is refreshed whether the connect succeeded or not.
                if ((session.classicDevice).connected = (session.classicDevice).connection.connected) {
                    Log.d("BlueManager", "connect success:" + address);
                    // The ternary repeats the connected check, so on this path it always builds a
                    // new BleDeviceInfo from the device name and address, with null as the third
                    // field.
                    session.connectedDevice = (session.classicDevice).connection.connected
                            ? new BleDeviceInfo((session.classicDevice).connection.device.getName(),
                                    (session.classicDevice).connection.device.getAddress(), null)
                            : null;
                    session.callback.onConnectResult(1, session.connectedDevice);
                } else {
                    Log.d("BlueManager", "connect failed:" + address);
                    // On failure connectedDevice is passed unchanged, so it may still hold an
                    // earlier connection's info, or null.
                    session.callback.onConnectResult(0, session.connectedDevice);
                }
                return;
            }
            Log.d("BlueManager", "BLE connect >>> ");
            (session.bleDevice).address = address;
            // The service is set only once the asynchronous bind in BleDevice completes; before
            // that nothing is attempted and no callback fires.
            if ((session.bleDevice).leService == null) {
                Log.e("BleDevice", "connect(), mBluetoothLeService is null");
                return;
            }

            Log.d("BleDevice", "before mBluetoothLeService.connect(mAddress) " + (session.bleDevice).address);
            BluetoothLeService leService = (session.bleDevice).leService;
            String bleAddress = (session.bleDevice).address;
            // result only feeds the log line below; it is not returned or reported.
            boolean result = true;
            BluetoothAdapter adapter = leService.bluetoothAdapter;
            if (adapter != null && bleAddress != null) {
                BluetoothDevice remoteDevice = adapter.getRemoteDevice(bleAddress);
                if (remoteDevice != null) {
                    // deviceInfo is set before connecting; if the device is not found it is
                    // replaced with empty strings.
                    leService.deviceInfo = new BleDeviceInfo(remoteDevice.getName(), remoteDevice.getAddress(), "");
                    int sdk = Build.VERSION.SDK_INT;
                    BluetoothGatt gatt;
                    // Pick the GATT connect variant supported by the running platform
                    if (sdk >= Build.VERSION_CODES.O) {
                        Log.d(BluetoothLeService.TAG, "android 8.0+");
                        // autoConnect false asks for a direct connection, over the LE transport
                        // with the LE 1M PHY.
                        gatt = remoteDevice.connectGatt(leService, false, leService.gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
                    } else if (sdk >= Build.VERSION_CODES.M) {
                        Log.d(BluetoothLeService.TAG, "android 6.0+");
                        // Forcing TRANSPORT_LE matters on dual-mode devices; before API 26 no PHY
                        // can be chosen.
                        gatt = remoteDevice.connectGatt(leService, false, leService.gattCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        Log.d(BluetoothLeService.TAG, "android 4.3+");
                        // Below API 23 the transport can't be chosen.
                        gatt = remoteDevice.connectGatt(leService, false, leService.gattCallback);
                    }
                    // The returned handle replaces any earlier one held by the service.
                    leService.bluetoothGatt = gatt;
                    Log.d(BluetoothLeService.TAG, "Trying to create a new connection.");
                } else {
                    Log.w(BluetoothLeService.TAG, "Device not found.  Unable to connect.");
                    leService.deviceInfo = new BleDeviceInfo("", "", "");
                    result = false;
                }
            } else {
                Log.w(BluetoothLeService.TAG, "BluetoothAdapter not initialized or unspecified address.");
                result = false;
            }
            Log.d("BleDevice", "mBluetoothLeService.connect(mAddress) result=" + result);
            return;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the session whose bleMode, devices and callback run() uses, and the target address.
     */
    public BleConnectTask(BlueManager session, String address, long connectTimeout) {
        this.session = session;
        this.address = address;
    }
}
