/*
 * Opens an RFCOMM connection to a Bluetooth device through a BlueSocket and records whether it
 * worked. connect first closes the previous socket if it is connected. It then replaces connection
 * with a new BlueSocket built from the serial number, starts a BlueSocketWatchdog thread with the
 * timeout, and blocks on the socket connect. On success it sets up the streams, starts the
 * socket's read thread and sets connected to true; on IOException, or when the adapter is
 * disabled, connected ends false.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙socket处理类的封装
 */
public final class BlueSocketConnector extends Thread {
    /**
     * Holds the result of the last connect call, though at the start of connect it briefly copies
     * the old connection's state.
     */
    public boolean connected = false;

    public BlueSocket connection = new BlueSocket();

    public byte[] readBuffer = new byte[5000];

    /**
     * 创建蓝牙socket
     *
     * @param serialNo 序列号
     * @param outTime  超时时间
     */
    public final void connect(String serialNo, long outTime) {

        // If we have an old connection, close it
        connected = connection.connected;
        if (connected) {
            connection.close();
        }

        // connection is replaced before the adapter check, so even with Bluetooth off it refers to
        // the new, unconnected socket.
        BlueSocket blueSocket = new BlueSocket(serialNo);
        connection = blueSocket;

        boolean success = false;
        if (blueSocket.adapter.isEnabled()) {
            if (blueSocket.connected) {
                Log.d("BlueSocket", "createConn::closeConn");
                blueSocket.close();
            }
            Log.d("BlueSocket", "outTime::" + outTime);
            Log.d("BlueSocket", "MAC::" + blueSocket.address);
            blueSocket.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blueSocket.address);
            // 串口服务(SPP)的UUID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            try {
                Log.d("BlueSocket", "start outTimetask...");
                blueSocket.startTime = System.currentTimeMillis();
                // The watchdog gets its own thread because connect() below blocks this one until
                // it succeeds or throws.
                new Thread(new BlueSocketWatchdog(blueSocket, outTime)).start();
                Log.d("BlueSocket", "SDK_VER::" + BlueSocket.sdkVersion);
                // Discovery is cancelled first because an ongoing scan slows down RFCOMM connects
                // on Android.
                blueSocket.adapter.cancelDiscovery();
                blueSocket.bluetoothSocket = BlueSocket.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1
                        ? blueSocket.device.createInsecureRfcommSocketToServiceRecord(uuid)
                        : blueSocket.device.createRfcommSocketToServiceRecord(uuid);
                Log.d("BlueSocket", "mbsSocket.connect()...");
                blueSocket.bluetoothSocket.connect();
                blueSocket.connectPending = false;
                blueSocket.outputStream = blueSocket.bluetoothSocket.getOutputStream();
                blueSocket.inputStream = blueSocket.bluetoothSocket.getInputStream();
                blueSocket.connected = true;
                // Streams and the connected and reading flags are set before the read thread
                // starts, so the thread sees them and BlueManager does not start it again.
                blueSocket.reading = true;
                blueSocket.readThread.start();
                blueSocket.outputStream.flush();
                SystemClock.sleep(200L);
                success = true;
            } catch (IOException e) {
                Log.e("BlueSocket", "createConn IOException e::closeConn::" + e);
                blueSocket.close();
                // connectFailed is set only after close, and connected stays false because success
                // was never set.
                blueSocket.connectFailed = true;
            }
        }
        connected = success;
    }

}
