/*
 * Polls the IN endpoint of the shared USB HID connection on a background thread and queues every
 * received byte in receivedBytes for consumers. The connection is captured once from
 * UsbHidDevice.sharedConnection when the reader is built. The thread is created but neither
 * started nor enabled here: running must be true before readThread starts, or run returns at once.
 * stop clears running and joins the thread; since each transfer waits at most 1000 ms, the join
 * can take about that long.
 */
package app.swipe;

import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UsbHidReader {
   public static final String TAG = UsbHidReader.class.getName();
   public UsbHidConnection connection;
   /**
    * Volatile because stop writes it from another thread while the loop reads it.
    */
   public volatile boolean running;
   public ConcurrentLinkedQueue<Byte> receivedBytes;
   public ReadThread readThread;

   public UsbHidReader() {
      this.connection = UsbHidDevice.sharedConnection;
      this.receivedBytes = new ConcurrentLinkedQueue<>();
      Log.d(TAG, "UsbHidThread Init");
      this.readThread = new ReadThread();
   }

   public final void stop() {
      Log.d(TAG, "UsbHidThread stop start");
      this.running = false;

      try {
         this.readThread.join();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      Log.d(TAG, "UsbHidThread stop end");
   }

   public final class ReadThread extends Thread {
      public final void run() {
         Log.d(UsbHidReader.TAG, "UsbHidThread run1");
         // Each run starts with an empty queue.
         UsbHidReader.this.receivedBytes.clear();
         while (running) {
            UsbHidConnection current = connection;
            if (current != null) {
               try {
                  byte[] buffer = null;
                  try {
                     UsbEndpoint endpoint = current.inEndpoint;
                     if (endpoint != null) {
                        byte[] packet = new byte[64];
                        // Reads one 64-byte packet with a 1000 ms timeout; on any positive count,
                        // the whole 64-byte packet is queued.
                        if (current.deviceConnection.bulkTransfer(endpoint, packet, 64, 1000) > 0) {
                           buffer = packet;
                        }
                     }
                  } catch (IllegalArgumentException e) {
                     // A rejected transfer is logged and the loop tries again.
                     e.printStackTrace();
                  }

                  if (buffer != null) {
                     Log.d(UsbHidReader.TAG, "hid recv:" + ByteUtils.toHexString(buffer));
                     for (int index = 0; index < buffer.length; index++) {
                        UsbHidReader.this.receivedBytes.add(Byte.valueOf(buffer[index]));
                     }
                  }
               } catch (NullPointerException exception) {
                  // A null field on the connection, such as deviceConnection, ends up here, and
                  // the loop carries on.
                  exception.printStackTrace();
               }
            }
         }
      }
   }
}
