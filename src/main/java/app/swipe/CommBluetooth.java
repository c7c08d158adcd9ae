/*
 * Implements CommChannel as a byte link over a Bluetooth socket. init registers, on the main
 * looper, a receiver that records devices found during discovery by name and marks the link down
 * when the ACL to the current remote device drops. connect turns the "mac" parameter, which holds
 * either a MAC address or a device name, into a device. It opens the socket through
 * BluetoothConnector and starts a ConnectedThread that copies incoming bytes into a queue. read,
 * available and clear work on that queue, write goes straight to the socket's output stream, and
 * the connected flag keeps the reader loop alive.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Each instance keeps one socket and at most one reader thread at a time; connect replaces both.
 */
public final class CommBluetooth implements CommChannel {
    private static final String TAG = "CommBlue";

    /**
     * Null until a connect succeeds; read and available dereference it, so they need a prior
     * successful connect.
     */
    public ConnectedThread connectedThread = null;
    public Context context;
    public DeviceReceiver receiver;
    public BluetoothDevice remoteDevice = null;
    /**
     * Maps device name to address. DeviceReceiver fills it from discovery results, and
     * findMacByName clears it at the start of each name scan. It is synchronized because the
     * receiver and findMacByName's polling loop both touch it.
     */
    public Map<String, String> foundDevices = Collections.synchronizedMap(new HashMap<>());
    /**
     * Loop flag for ConnectedThread.run: set just before the thread starts, cleared by
     * ConnectedThread.stop.
     */
    public boolean connected;
    public BluetoothSocket socket = null;
    /**
     * True until a socket opens; set again when the remote device's ACL drops or the reader hits
     * an IOException, and isConnected needs it false.
     */
    public boolean disconnected = true;
    /**
     * Time in ms of the last disconnect or failed connect; it is 0 before either, which makes the
     * first connect skip the pause.
     */
    public long lastDisconnectTime = 0;

    @Override
    public void init(Context ctx) {
        Log.w(TAG, "init CommBluetooth ");
        try {
            this.context = ctx;
            Log.w(TAG, "init CommBluetooth" + this.context.toString());
            // Registration runs later on the main thread, so the receiver may not be set yet when
            // init returns.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Drops any receiver from an earlier init first, so calling init twice leaves
                    // a single registration.
                    unregisterReceiver();
                    try {
                        Log.w(TAG, "registerReceiver: ");
                        receiver = new DeviceReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                        filter.addAction(BluetoothDevice.ACTION_FOUND);
                        context.registerReceiver(receiver, filter);
                    } catch (Exception e) {
                        Log.w(TAG, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "init: " + e.getMessage());
        }
    }

    @Override
    public boolean connect(String addr) {
        Log.d(TAG, "connect:" + addr);
        // A disconnect or failed connect under 2 s ago costs a full 2 s sleep, not the remainder:
        // 500 ms since the last one still gives a 2000 ms wait. A difference of exactly 0 skips
        // the wait.
        long sinceDisconnect = System.currentTimeMillis() - lastDisconnectTime;
        if (sinceDisconnect < 2000 && sinceDisconnect > 0) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Closes any previous socket and reader thread before a new one is opened; with no socket
        // this does nothing.
        disconnect();
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!localBluetoothAdapter.isEnabled()) {
            localBluetoothAdapter.enable();
        }
        // Discovery is stopped before resolving the address; findMacByName may start it again for
        // a name lookup.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        // If the "mac" key is missing, toString throws and the catch below returns false.
        Map<String, String> paramsMap = ParamParser.parseParams(addr);
        remoteDevice = null;
        boolean result = false;
        try {
            String blueMac = paramsMap.get("mac").toString();
            boolean isMacAddress = false;
            // Taken as a MAC when it is 17 characters long with colons at index 2, 5, 8 and 11, as
            // in 12:34:56:78:9A:BC; the colon at 14 and the hex digits are not checked.
            if (blueMac.length() == 17 && blueMac.charAt(2) == ':' && blueMac.charAt(5) == ':' && blueMac.charAt(8) == ':' && blueMac.charAt(11) == ':') {
                isMacAddress = true;
            }
            if (!isMacAddress) {
                // Not a MAC address, so treat it as a device name
                String foundMac = findMacByName(blueMac);
                if (foundMac == null) {
                    Log.w(TAG, "bluename not found " + blueMac);
                }
                blueMac = foundMac;
            }
            // Null here means the name lookup timed out, was canceled or found no match.
            if (blueMac == null) {
                return false;
            }
            // getRemoteDevice rejects a malformed address with IllegalArgumentException, which
            // lands in the catch and returns false.
            this.remoteDevice = localBluetoothAdapter.getRemoteDevice(blueMac);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        localBluetoothAdapter.cancelDiscovery();
        try {
            Log.d(TAG, "connectBluetoothDevice");
            // Any exception while opening counts as a failed connect with no socket.
            this.socket = BluetoothConnector.connectBluetoothDevice(this.remoteDevice);
        } catch (Exception e) {
            Log.d(TAG, "connectBluetoothDevice exception");
            e.printStackTrace();
            this.socket = null;
        }
        if (this.socket != null) {
            Log.d(TAG, "socket !=null");
            this.disconnected = false;
            // Any reader thread still present is stopped before a new one takes the socket. stop
            // clears connected, which is why connected is set true only afterwards.
            if (this.connectedThread != null) {
                this.connectedThread.stop();
                this.connectedThread = null;
            }
            this.connectedThread = new ConnectedThread(this.socket);
            // Must be true before start, since run ends at once when it sees connected false.
            this.connected = true;
            this.connectedThread.thread.start();
            Log.d(TAG, "ConnectedThread true");
            result = true;
        } else {
            // A failed attempt also opens the 2 s window checked at the top of connect.
            this.lastDisconnectTime = System.currentTimeMillis();
        }
        return result;
    }

    @Override
    public void disconnect() {
        // Only acts when a socket exists. The streams and socket are closed before the reader
        // thread is stopped, so its blocking read fails and its loop can end while stop waits for
        // it.
        if (this.socket != null) {
            try {
                InputStream tmpIn = this.socket.getInputStream();
                OutputStream tmpOut = this.socket.getOutputStream();
                if (tmpIn != null) {
                    tmpIn.close();
                    Log.w(TAG, "[disconnectSocket] Close the input stream");
                }
                if (tmpOut != null) {
                    tmpOut.close();
                    Log.w(TAG, "[disconnectSocket] Close the output stream");
                }
                if (this.socket != null) {
                    this.socket.close();
                    Log.w(TAG, "[disconnectSocket] Close bluetooth socket " + this.socket.toString() + " ; device name is " + this.socket.getRemoteDevice().getName());
                }
                this.socket = null;
                if (this.connectedThread != null) {
                    this.connectedThread.stop();
                    this.connectedThread = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Stamped even when a close threw, so a reconnect within 2 s still waits.
            this.lastDisconnectTime = System.currentTimeMillis();
        }
    }

    @Override
    public void clear() {
        // Drops bytes that were received but not yet read; with no reader thread it does nothing,
        // and any exception is ignored.
        try {
            if (this.connectedThread != null) {
                this.connectedThread.dataQueue.clear();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int write(byte[] buffer, int offSet, int numBytes) {
        Log.w(TAG, "send data len=" + numBytes);
        // Writes straight to the socket, bypassing the reader thread. Success reports the full
        // numBytes and an IOException reports 0, never a partial count.
        try {
            this.socket.getOutputStream().write(buffer, offSet, numBytes);
            return numBytes;
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
            return 0;
        }
    }

    @Override
    public int read(byte[] buffer, int offSet, int numBytes) {
        // Non-blocking: copies up to numBytes queued bytes into buffer from offSet and stops when
        // the queue empties. With 3 bytes queued and numBytes 10, it fills
        // buffer[offSet..offSet+2] and returns 3.
        int len = 0;
        for (int i = 0; i < numBytes && !this.connectedThread.dataQueue.isEmpty(); i++) {
            buffer[i + offSet] = this.connectedThread.dataQueue.poll().byteValue();
            len++;
        }
        return len;
    }

    @Override
    public int available() {
        // Counts bytes the reader thread has queued but read has not yet taken.
        return this.connectedThread.dataQueue.size();
    }

    public void unregisterReceiver() {
        Log.w(TAG, "unregisterReceiver: ");
        // The field ends null whatever happens; a failed unregister is only logged.
        DeviceReceiver current = this.receiver;
        if (current != null) {
            try {
                this.context.unregisterReceiver(current);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            }
        }
        this.receiver = null;
    }

    @Override
    public void destroy() {
        // Only unregisters the receiver, on the main thread; the socket and reader thread are left
        // as they are.
        if (this.context != null) {
            try {
                new Handler(this.context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        unregisterReceiver();
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "destory: " + e.getMessage());
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Needs both a live socket and no recorded disconnect; an ACL drop or reader failure sets
        // disconnected without clearing socket.
        return this.socket != null && !this.disconnected;
    }

    public String findMacByName(final String blueName) {
        Log.d(TAG, "bluenametoblueMac");
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!localBluetoothAdapter.isEnabled()) {
            localBluetoothAdapter.enable();
        }
        // Bonded devices are checked first by exact name, so a paired device resolves without a
        // scan.
        for (BluetoothDevice btd : localBluetoothAdapter.getBondedDevices()) {
            if (blueName.equals(btd.getName())) {
                return btd.getAddress();
            }
        }
        // Not bonded: scan and wait up to 100 x 100 ms for the device to be found
        localBluetoothAdapter.startDiscovery();
        // Forgets names from earlier scans so only devices reported in this scan can match.
        this.foundDevices.clear();
        // 100 polls 100 ms apart give about 10 s before giving up; PosState.canceled ends the wait
        // earlier.
        int cnt = 100;
        while (cnt > 0 && !PosState.canceled) {
            try {
                if (this.foundDevices.containsKey(blueName)) {
                    localBluetoothAdapter.cancelDiscovery();
                    return this.foundDevices.get(blueName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cnt--;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached on timeout or cancel: discovery is stopped and null is returned.
        localBluetoothAdapter.cancelDiscovery();
        Log.v(TAG, "blueName to blueMac " + blueName);
        return null;
    }

    public final class DeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String remoteAddress;
            try {
                // Handles the two actions registered in init: discovery results and ACL
                // disconnects.
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    Log.v(CommBluetooth.TAG, "### BT BluetoothDevice.ACTION_FOUND ##");
                    BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (btDevice != null) {
                        Log.v(CommBluetooth.TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
                        // Keyed by name, so a later device with the same name replaces the earlier
                        // address.
                        CommBluetooth.this.foundDevices.put(btDevice.getName(), btDevice.getAddress());
                        if (CommBluetooth.this.remoteDevice != null) {
                            remoteAddress = CommBluetooth.this.remoteDevice.getAddress();
                        } else {
                            remoteAddress = "";
                        }
                        // With no remoteDevice the comparison is against an empty string, which no
                        // device address matches.
                        if (btDevice.getAddress().equals(remoteAddress)) {
                            PosController.PosListener posListener = PosController.listener;
                            String address = btDevice.getAddress();
                            // This branch only logs. requireNonNull with the cast throws if the
                            // listener is unset or not a DefaultListener, and the catch below
                            // absorbs that.
                            Objects.requireNonNull((PosController.DefaultListener) posListener);
                            Log.i("Controler", "listener device_Plugin " + String.valueOf(address));
                        }
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                    Log.d(CommBluetooth.TAG, ">>>BluetoothDevice.ACTION_ACL_DISCONNECTED");
                    BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (CommBluetooth.this.remoteDevice != null) {
                        remoteAddress = CommBluetooth.this.remoteDevice.getAddress();
                    } else {
                        remoteAddress = "";
                    }
                    Log.d(CommBluetooth.TAG, "btDevice.getAddress():" + btDevice.getAddress());
                    Log.d(CommBluetooth.TAG, "addrs:" + remoteAddress);
                    // Only the tracked remote device's drop marks the link down; other devices'
                    // disconnects are ignored.
                    if (btDevice.getAddress().equals(remoteAddress)) {
                        // isConnected turns false from here, while the socket and reader thread
                        // stay until disconnect.
                        CommBluetooth.this.disconnected = true;
                        PosController.PosListener posListener = PosController.listener;
                        String address = btDevice.getAddress();
                        Objects.requireNonNull((PosController.DefaultListener) posListener);
                        Log.i("Controler", "listener device_Plugout " + String.valueOf(address));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final class ConnectedThread implements Runnable {
        public InputStream inputStream;
        public Thread thread = null;
        public ConcurrentLinkedQueue<Byte> dataQueue = new ConcurrentLinkedQueue<>();
        /**
         * 0 while run is active and 1 once its loop has ended, which stop polls for.
         */
        public int state = 0;

        public ConnectedThread(BluetoothSocket socket) {
            // The thread is named after the remote device and only created here; connect starts
            // it.
            this.thread = new Thread(this, socket.getRemoteDevice().toString());
            InputStream tmpIn = null;
            try {
                tmpIn = socket.getInputStream();
                Log.i(CommBluetooth.TAG, "[ConnectedThread] Constructure: Set up bluetooth socket i/o stream");
            } catch (IOException e) {
                Log.e(CommBluetooth.TAG, "[ConnectedThread] temp sockets not created", e);
            }
            // Stays null if the stream could not be obtained.
            this.inputStream = tmpIn;
        }

        public void stop() {
            // Clearing the flag ends the loop only once the current blocking read returns, so the
            // wait below relies on the socket having been closed or on more data arriving.
            CommBluetooth.this.connected = false;
            // Wait up to 100 x 100 ms for the read loop to finish
            for (int cnt = 100; this.state != 1 && cnt > 0; cnt--) {
                ByteUtils.sleep(100L);
                Log.w(CommBluetooth.TAG, "ConnectedThread stop wait status " + this.state);
            }
        }

        @Override
        public void run() {
            Log.d(CommBluetooth.TAG, "BEGIN ConnectedThread" + this);
            // Reads at most 4096 bytes per call, and each byte is boxed and queued in order.
            byte[] buffer = new byte[4096];
            this.state = 0;
            // A run starts with an empty queue, discarding anything left from before.
            this.dataQueue.clear();
            while (CommBluetooth.this.connected) {
                try {
                    Log.i(CommBluetooth.TAG, "read start");
                    Log.i(CommBluetooth.TAG, "mmInStream.read queueData.size(): " + this.dataQueue.size());
                    int readSize = this.inputStream.read(buffer, 0, 4096);
                    Log.i(CommBluetooth.TAG, "[ConnectedThread] mmInStream.read: " + readSize);
                    // Only positive counts add bytes to the queue.
                    if (readSize > 0) {
                        for (int i = 0; i < readSize; i++) {
                            this.dataQueue.add(Byte.valueOf(buffer[i]));
                        }
                        Log.i(CommBluetooth.TAG, "[ConnectedThread] queueData.add bytes: " + readSize);
                    }
                    Log.i(CommBluetooth.TAG, "[ConnectedThread] read bytes: " + readSize);
                } catch (IOException e) {
                    Log.w(CommBluetooth.TAG, "[ConnectedThread] connection lost", e);
                    Log.w(CommBluetooth.TAG, "[ConnectedThread] disconnect the socket");
                    // A lost connection marks the channel disconnected and ends the loop; closing
                    // the socket is left to disconnect.
                    CommBluetooth.this.disconnected = true;
                    break;
                }
            }
            // Tells stop the loop has ended, on both the flag path and the IOException path.
            this.state = 1;
        }
    }
}
