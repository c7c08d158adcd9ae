/*
 * Wraps one reply frame and checks its ETX and LRC once, on construction. Callers then read the
 * command and the data fields in order through position.
 */
package app.swipe;

import java.nio.charset.Charset;

/**
 * A reply of the command/reply protocol, framed like a Command. position walks the data, which
 * ends two bytes (ETX, LRC) before length; strings are GBK, each ended by a 0 byte.
 */
public final class Reply extends BaseResult {
    public byte[] frame;
    public int position;
    public int length;

    /** A reply that never came: the link was down or the reader did not answer. */
    public Reply(ErrorCode code) {
        // The frame is empty, so getCommand returns -1 and there is no data to read.
        this.code = code;
        this.frame = new byte[0];
    }

    public Reply(byte[] frame) {
        this.frame = frame;
        this.length = frame.length;
        // Data starts after STX, the two length bytes and the two command bytes.
        this.position = 5;
        // Valid only if the next-to-last byte is ETX and the last byte equals the XOR of every
        // byte from the first length byte up to the byte before ETX.
        this.code = frame[length - 2] == 0x03 && frame[length - 1] == lrc(frame, 1, length - 2)
                ? ErrorCode.NOERROR : ErrorCode.LRCDATAERR;
    }

    public ErrorCode getResult() {
        return code;
    }

    public int getCommand() {
        return frame.length < 5 ? -1 : ((frame[3] & 0xff) << 8) | (frame[4] & 0xff);
    }

    public byte readByte() {
        return frame[position++];
    }

    public String readString() {
        int start = position;
        // Stops at a 0 byte or at ETX, so a string missing its terminator ends with the data
        // instead of running into ETX and LRC.
        while (position < length - 2 && frame[position] != 0) {
            position++;
        }
        String text = new String(frame, start, position - start, Charset.forName("GBK"));
        // Steps past the 0 terminator so that the next read starts at the following field.
        if (position < length - 2) {
            position++;
        }
        return text;
    }

    /** XOR of frame[from] up to, not including, frame[to]. */
    static byte lrc(byte[] frame, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= frame[i];
        }
        return lrc;
    }
}
