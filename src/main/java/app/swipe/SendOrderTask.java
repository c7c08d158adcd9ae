/*
 * Builds one command packet with a fresh sequence number and sends it once over the manager's
 * active link, the classic socket or BLE. It then logs the resulting send count.
 */
package app.swipe;

import android.util.Log;

import common.util.text.ReaderTextUtils;

public final class SendOrderTask implements Runnable {
    public final SwipeHandler owner;

    public SendOrderTask(SwipeHandler handler) {
        this.owner = handler;
    }

    public final void run() {
        BlueManager manager = this.owner.controller.blueManager;
        // The sequence is advanced before building, so the packet carries the new number.
        manager.nextSequence();

        byte[] payload = ProtocolUtils.hexToBytes("00");
        // Command bytes 0x1D and 0x08 with a one-byte zero payload; the packet is also kept as
        // lastPacket.
        byte[] packet = ProtocolUtils.buildPackage('\u001d', '\b', manager.sequence, payload);
        manager.lastPacket = packet;
        ReaderTextUtils.logHex(packet, ReaderTextUtils.newBuilder("sendOrder_onlySend::endBytes::"), "BlueManager");

        StringBuilder builder = ReaderTextUtils.newBuilder("connectDevice == null:");
        BlueSocketConnector connectDevice = manager.classicDevice;
        // On the BLE path this stays 1 unless the send fails, so it reports success there rather
        // than a byte count.
        int sendCount = 1;
        Log.e("BlueManager", builder.append(connectDevice == null).toString());

        if (!manager.bleMode) {
            BlueSocketConnector classicDevice = manager.classicDevice;

            // This is an assignment: the device's flag is refreshed from the connection's, and the
            // send happens only when it is true.
            if (classicDevice.connected = classicDevice.connection.connected) {
                ReaderTextUtils.logHex(packet, ReaderTextUtils.newBuilder("orderStr::"), "ConnectDevice");
                sendCount = classicDevice.connection.send(packet, 30);

                Log.d("ConnectDevice", "l::" + sendCount);

                // A short write counts as a failure and is reported as 0.
                if (sendCount != packet.length) {
                    sendCount = 0;
                }
            } else {
                sendCount = 0;
            }
        } else {
            BleDevice bleDevice = manager.bleDevice;

            ReaderTextUtils.logHex(packet, ReaderTextUtils.newBuilder("orderStr::"), "BleDevice");
            // A result of at most one element is taken as a failed send.
            if (bleDevice.leService.c(packet, 30).length <= 1) {
                sendCount = 0;
            }
        }

        Log.d("BlueManager", "cancleTrans_onlySend::sendCount::" + sendCount);
    }
}
