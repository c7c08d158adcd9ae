package app.swipe;

import common.util.text.ReaderTextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the magnetic stripe of the card the reader found (command 0xD2, kind 1) and hands the
 * reply's fields to SwipeHandler with message 1022.
 */
public final class MagneticCardTask implements Runnable {
    public final SwipeHandler handler;

    public MagneticCardTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        readCard(handler, '\u0001', 1022);
    }

    /**
     * Sends the card read command for kind (1 magnetic, 2 IC, 3 contactless) and stores the reply in
     * replyFields: "0000" is 0000 with the reply's tags, 0002 on time-out, 0001 without a reply,
     * else "00" and the reader's status.
     */
    static void readCard(SwipeHandler handler, char kind, int what) {
        SwipeController controller = handler.controller;
        BlueManager manager = controller.blueManager;
        HashMap<String, String> data = ReaderTextUtils.logNewMap("BlueManager", "readCard..." + (int) kind);
        manager.nextSequence();
        manager.lastPacket = ProtocolUtils.buildPackage('\u00d2', kind, manager.sequence, null);
        byte[] reply = manager.sendAndReceive(manager.lastPacket, 0);
        if (reply != null && reply.length == 2 && reply[0] == '0' && reply[1] == '7') {
            data.put("0000", "0002");
        } else if (reply == null || reply.length < 6) {
            data.put("0000", "0001");
        } else if (reply[4] == '0' && reply[5] == '0') {
            Map<String, String> tags = ProtocolUtils.toTagMap(ProtocolUtils.parseTlv(Arrays.copyOfRange(reply, 6, reply.length)));
            data.put("0000", tags == null ? "0001" : "0000");
            if (tags != null) {
                data.putAll(tags);
            }
        } else if (reply[4] == '0' && reply[5] == '7') {
            data.put("0000", "0002");
        } else {
            data.put("0000", "00" + (char) reply[4] + (char) reply[5]);
        }
        controller.replyFields = data;
        handler.sendEmptyMessage(what);
    }
}
