/*
 * Waits on a background thread for a BlueSocket connection, polling its connected flag every 100
 * ms until it succeeds, until timeoutMillis pass since the socket's startTime, or until errorTag
 * is raised. On a plain timeout it marks timedOut and closes the input stream, output stream and
 * Bluetooth socket in that order.
 */
package app.swipe;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import common.util.text.ReaderTextUtils;

/**
 * 核实蓝牙连接是否成功
 */
public final class BlueSocketWatchdog implements Runnable {

	public BlueSocket socket;
	public long timeoutMillis;
	@Override
	public final void run() {
		// Cleared first so an error flag left from an earlier attempt does not end this wait at
		// once.
		socket.errorTag = false;
		
		// The loop polls every 100 ms. It exits on success, on timeoutMillis since
		// startTime, or on errorTag.
		while (!socket.connected) {
			SystemClock.sleep(100L);
			
			socket.currentTime = System.currentTimeMillis();
			if (socket.currentTime - socket.startTime > timeoutMillis || socket.errorTag) {
				Log.d("BlueSocket", "break");
				break;
			}
		}
		
		Log.d("BlueSocket", ReaderTextUtils.newBuilder("mbConectOk::").append(socket.connected).toString());

		if (socket.errorTag) {
			Log.d("BlueSocket", "errortag == true");
		} else {
			
			if (!socket.connected) {
				try {
					Log.d("BlueSocket", "timerOut");
					socket.timedOut = true;
					if (!(socket.inputStream == null)) {
						socket.inputStream.close();
					}

					if (!(socket.outputStream == null)) {
						socket.outputStream.close();
					}

					if (!(socket.bluetoothSocket == null)) {
						socket.bluetoothSocket.close();
					}

					socket.connected = false;
				} catch (IOException e) {
					// If a close throws, the objects not yet closed are dropped without being
					// closed.
					Log.d("BlueSocket", "connect e" + e);
					socket.inputStream = null;
					socket.outputStream = null;
					socket.bluetoothSocket = null;
					socket.connected = false;
				}
			}

		}

	}
	
	public BlueSocketWatchdog(BlueSocket socket, long timeout) {
		this.socket = socket;
		this.timeoutMillis = timeout;
	}
		
}
