/*
 * Handles Bluetooth adapter and device broadcasts and feeds the results into the owning
 * BlueManager. A finished discovery is reported as disComplete(0). A found device whose address is
 * not yet in foundDevices is added as a BleDeviceInfo and reported as disComplete(1), but only
 * when ProtocolUtils.containsAny accepts its name. An ACL disconnect is reported through
 * disConnected(2, ...) when the manager has a connectedDevice. Bond, scan-mode, adapter-state and
 * pairing broadcasts are only logged.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 蓝牙扫描接收器
 */
@SuppressWarnings("All")
public final class BlueReceiver extends BroadcastReceiver {

    /**
     * 扫描到的设备
     */
    public BluetoothDevice foundDevice;
    /**
     * Set once by the constructor. onReceive reads its callback, foundDevices and connectedDevice,
     * so callback must be set before a discovery or disconnect broadcast arrives.
     */
    public BlueManager manager;

    public BlueReceiver(BlueManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        android.util.Log.e("actionOnReceive", action);

        // This check stands apart from the chain below, so a finished discovery is reported and
        // then matches none of the later branches.
        if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            manager.callback.disComplete(0);
        }
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            //发现新设备
            foundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String macAddr = foundDevice.getAddress();
            // Addresses already listed are ignored, so each device is added and reported at most
            // once per list.
            if (ProtocolUtils.containsAddress(macAddr, manager.foundDevices)) {
                return;
            }

            Log.d("BlueManager", "Found Device>>>Name::" + foundDevice.getName() + ">>>Address::getAddress::" + foundDevice.getAddress());
            boolean filterMatch = true;

            Log.d("BlueManager", "fFilterMatch::" + filterMatch);
            if (!filterMatch) {// 不满足过滤条件
                return;
            }

            if (ProtocolUtils.containsAddress(foundDevice.getAddress(), manager.foundDevices)) return;
            Log.d("BlueManager", "onDeviceDiscovered...");

            // 查看是否需要过滤
            boolean isFilter;

            String name;     // 设备名称

            name = foundDevice.getName();
            if (name == null) {
                Log.e("BlueManager", "设备名称为空..." + "地址::" + foundDevice.getAddress());
                // A device without a name is listed under its address with the colons removed.
                name = foundDevice.getAddress().replace(":", "");
                Log.d("BlueManager", "获得设备名称::" + name);
            }

            BleDeviceInfo deviceInfo = new BleDeviceInfo(name, foundDevice.getAddress(), "");
            isFilter = ProtocolUtils.containsAny(name, null);

            if (isFilter) {
                manager.foundDevices.add(deviceInfo);
                manager.callback.disComplete(1);
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            Log.d("BlueManager", "蓝牙连接断开");
            if (manager.connectedDevice != null) {
                manager.callback.disConnected(2, manager.connectedDevice);
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            Log.d("BlueManager", "ACTION_BOND_STATE_CHANGED。。。");
            foundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (foundDevice.getBondState()) {
                case BluetoothDevice.BOND_BONDING:
                    Log.i("BlueToothTestActivity", "正在配对......");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Log.i("BlueToothTestActivity", "完成配对");
                    Log.i("BlueToothTestActivity", "完成配对---连接设备----");
                    break;
                case BluetoothDevice.BOND_NONE:
                    Log.i("BlueToothTestActivity", "取消配对");
                default:
                    break;
            }
        } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
            Log.d("BlueManager", "ACTION_SCAN_MODE_CHANGED");
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // EXTRA_STATE defaults to 0 when absent, and the value is only logged.
            int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            Log.d("BlueManager", "ACTION_STATE_CHANGED>>>bleState::" + bleState);
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            Log.d("BlueManager", "PAIRING_REQUEST...");
            int type = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
            Log.e("BlueManager", "type:" + type);
            int pairingKey = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, BluetoothDevice.ERROR);
            Log.e("BlueManager", "pairingKey:" + pairingKey);
        }
    }
}
