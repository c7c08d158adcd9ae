/*
 * Sends one command frame over the shared channel and collects incoming bytes until a whole reply
 * frame has arrived, returning it as a Reply or as an error-coded Reply. connectType, comm and
 * packageReceived are static, so every caller shares one link and one flag. Each new send clears
 * that flag.
 */
package app.swipe;

import java.util.Arrays;

/**
 * The command/reply link to the reader (M60M firmware) over one CommChannel: classic Bluetooth.
 */
public final class DeviceComm {
    public static ConnectType connectType = ConnectType.BLUETOOTH;
    public static CommChannel comm = new CommBluetooth();
    /** Set once a whole reply frame came back for the last command. */
    public static boolean packageReceived;

    public static ConnectType getConnectType() {
        return connectType;
    }

    public static Reply sendCommand(Command command) {
        return sendAndReceive(command, 5000);
    }

    /** Sends command and waits up to timeoutMillis for the reply frame. */
    public static Reply sendAndReceive(Command command, int timeoutMillis) {
        if (!comm.isConnected()) {
            return new Reply(ErrorCode.CONNDISCONNECT);
        }
        // Cleared before the channel is flushed and the frame written, so stale bytes left from an
        // earlier command are not taken as this reply.
        packageReceived = false;
        comm.clear();
        byte[] frame = command.toBytes();
        if (comm.write(frame, 0, frame.length) != frame.length) {
            return new Reply(ErrorCode.CONNFAIL);
        }
        byte[] buffer = new byte[4096];
        int count = 0;
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < deadline && comm.isConnected()) {
            // Each read appends after the bytes kept so far, up to the end of the 4096-byte
            // buffer.
            count += comm.read(buffer, count, buffer.length - count);
            int start = 0;
            // Drops everything before the first STX (0x02) so buffer[0] is always a frame start;
            // if no STX is present, start reaches count and all bytes are discarded.
            while (start < count && buffer[start] != 0x02) {
                start++;
            }
            if (start > 0) {
                System.arraycopy(buffer, start, buffer, 0, count - start);
                count -= start;
            }
            if (count >= 3) {
                // Bytes 1 and 2 hold a big-endian length, and 5 framing bytes (STX, the two length
                // bytes, ETX, LRC) are added; e.g. a length of 0x0010 means a 21-byte frame.
                int total = (((buffer[1] & 0xff) << 8) | (buffer[2] & 0xff)) + 5;
                if (count >= total) {
                    packageReceived = true;
                    // Only the frame itself is copied, and any bytes received after it are
                    // dropped.
                    return new Reply(Arrays.copyOf(buffer, total));
                }
            }
            ByteUtils.sleep(10);
        }
        // Tells a time-out on a live link apart from a link that dropped while waiting.
        return new Reply(comm.isConnected() ? ErrorCode.TIMEOUT : ErrorCode.CONNDISCONNECT);
    }
}
