/*
 * Sets up BLE access for the reader: the constructor gets the system adapter, binds the LE service
 * and fetches the LE scanner. The scan callback collects named devices found during a scan. The
 * binding completes later through serviceConnection, which hands the listener to the service and
 * initializes it; until then leService is null. Found devices are kept in devices, each address
 * once, and reported to the listener with their signal strength.
 */
package app.swipe;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

import java.util.ArrayList;
import java.util.List;

public final class BleDevice {
	public BluetoothAdapter adapter = null;
	public BluetoothLeService leService = null;
	public BlueCallback listener = null;
	public BluetoothLeScanner scanner = null;
	public List<BleDeviceInfo> devices = new ArrayList<>();
	public Handler handler = new Handler();
	public Context context = null;
	public String address = null;
	@SuppressLint("NewApi")
	public ScanCallback scanCallback=new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			// Unnamed advertisers are dropped before the duplicate check, so they are never stored
			// or reported.
			if (result.getDevice().getName() == null) {
				return;
			}
			// The linear search by address keeps each device once; the list is never cleared in
			// this class, so a device seen in an earlier scan is not reported again.
			for (BleDeviceInfo device : devices) {
				if (device.address.equals(result.getDevice().getAddress())) {
					return;
				}
			}
			// The raw advertisement bytes become the third field, decoded as a String with the
			// platform default charset.
			BleDeviceInfo deviceInfo = new BleDeviceInfo(result.getDevice().getName(), result.getDevice().getAddress(), new String(result.getScanRecord().getBytes()));
			devices.add(deviceInfo);
			listener.onDeviceFound(deviceInfo, result.getRssi());
		}
	};

	// Code to manage Service lifecycle.
	public final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
									   IBinder service) {
			// The binder is cast to ServiceBinder to reach the service object.
			leService = ((ServiceBinder) service).service;
			leService.callback = listener;
			if (!leService.initialize()) {
				Log.e("BleDevice","Unable to initialize Bluetooth");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			leService = null;
		}
	};

	public BleDevice(Context context,BlueCallback listener) {
		new GattEventReceiver(this);
		// Holding the application context ties the binding and system service to the app, not to a
		// screen that may be destroyed.
		this.context=context.getApplicationContext();
		this.listener=listener;
		BluetoothManager bluetoothManager = (BluetoothManager) this.context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (adapter == null) {
			Log.e("BleDevice", "Unable to initialize mBluetoothAdapter");
			// Without an adapter the service is not bound and scanner stays null.
			return;
		}
		Intent gattServiceIntent = new Intent(this.context, BluetoothLeService.class);
		boolean rst=this.context.bindService(gattServiceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		Log.e("BleDevice", "bindService(BluetoothLeService) result = "+rst);

		// getBluetoothLeScanner returns null when Bluetooth is off, hence the check.
		scanner = adapter.getBluetoothLeScanner();
		if (scanner == null) {
			Log.e("BleDevice","bleScanner is null");
		}
	}
}
