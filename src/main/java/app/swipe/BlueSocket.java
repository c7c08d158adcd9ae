/*
 * Holds one classic link's socket, streams, receive buffer and flags, shared by the read thread
 * and BlueManager. send records the timeout and the send time and raises waitingResponse before it
 * writes a frame. sendMessage and markReceived turn receiving on when a frame is complete and off
 * once it has been taken. close lowers connected and reading before it closes the streams and the
 * socket.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One classic (SPP) link to a reader: BlueSocketConnector opens it, readThread (SocketReadThread)
 * gathers each reply frame in data, and BlueManager sends and takes the replies.
 */
public final class BlueSocket {
    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static int bufferSize = 3072;

    /**
     * getDefaultAdapter returns null on a device without Bluetooth.
     */
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public String address;
    public BluetoothDevice device;
    public BluetoothSocket bluetoothSocket;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Built with every BlueSocket but not started in this class.
     */
    public Thread readThread = new SocketReadThread(this);

    public boolean connected, connectPending, connectFailed, isTimeOut, receiving, reading,
            packetComplete, waitingResponse, errorTag, timedOut;
    /** Seconds to wait for the reply of the last send. */
    public int outTime;
    public int bufDataSize, readIndex, writeIndex, readCount, dataLen;
    public long sendTime, startTime, currentTime, totalRead;
    /**
     * bufferSize is read when the socket is constructed, so a later change affects only new
     * sockets.
     */
    public byte[] data = new byte[bufferSize];

    public BlueSocket() {
    }

    public BlueSocket(String mac) {
        this.address = mac;
    }

    /** Writes one frame and starts the wait for its reply; returns the bytes sent, 0 on failure. */
    public int send(byte[] frame, int timeoutSeconds) {
        outTime = timeoutSeconds;
        isTimeOut = false;
        waitingResponse = true;
        sendTime = System.currentTimeMillis();
        try {
            // With no outputStream yet, the NullPointerException is caught and send returns 0, but
            // the wait flags set above stay set.
            outputStream.write(frame);
            outputStream.flush();
            return frame.length;
        } catch (IOException | NullPointerException e) {
            Log.e("BlueSocket", "send failed: " + e);
            return 0;
        }
    }

    /** A socket event from the read thread: 3 means a whole frame is waiting in data. */
    public void sendMessage(byte what) {
        receiving = what == 3;
    }

    /** The waiting frame was taken out of data (1). */
    public void markReceived(byte what) {
        receiving = what != 1;
    }

    public void close() {
        connected = false;
        reading = false;
        // All three closes share one try, so an IOException from an earlier close skips the ones
        // after it.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (IOException e) {
            Log.e("BlueSocket", "close: " + e);
        }
    }
}
