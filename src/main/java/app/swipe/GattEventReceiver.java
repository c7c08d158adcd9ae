/*
 * Logs four GATT broadcast actions (connected, disconnected, services discovered and data
 * available) at error level and does nothing else; any other action is ignored.
 */
package app.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class GattEventReceiver extends BroadcastReceiver {

	/**
	 * The BleDevice argument is not kept, so the receiver holds no reference to it.
	 */
	public GattEventReceiver(BleDevice bleDevice) {
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();

		if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			Log.e("BleDevice","ACTION_GATT_CONNECTED");
		} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			Log.e("BleDevice","ACTION_GATT_DISCONNECTED");
		} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
				.equals(action)) {
			Log.e("BleDevice","ACTION_GATT_SERVICES_DISCOVERED");
		} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
			Log.e("BleDevice","ACTION_DATA_AVAILABLE");
		}
	}
}
