/*
 * Builds a request frame: the put methods append parameter bytes in call order, and toBytes wraps
 * them with the header, ETX and the check byte from Reply.lrc.
 */
package app.swipe;

import java.io.ByteArrayOutputStream;

/**
 * A request of the command/reply protocol: STX 0x02, length (2 bytes, big-endian: code and
 * parameters), command code (2 bytes), parameters, ETX 0x03 and the XOR of the length, code and
 * parameter bytes.
 */
public final class Command {
    public final int code;
    public final ByteArrayOutputStream params = new ByteArrayOutputStream();

    public Command(int code) {
        this.code = code;
    }

    public void putByte(byte value) {
        params.write(value);
    }

    public void putShort(short value) {
        // Writes the high byte first; ByteArrayOutputStream.write keeps only the low 8 bits of its
        // int argument.
        params.write(value >> 8);
        params.write(value);
    }

    public void putBytes(byte[] values) {
        params.write(values, 0, values.length);
    }

    public byte[] toBytes() {
        byte[] body = params.toByteArray();
        int length = body.length + 2;
        // Example: code 0x0102 with one parameter byte p gives length 3 and an 8-byte frame: 02 00
        // 03 01 02 p 03 check.
        byte[] frame = new byte[length + 5];
        frame[0] = 0x02;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) (code >> 8);
        frame[4] = (byte) code;
        System.arraycopy(body, 0, frame, 5, body.length);
        frame[frame.length - 2] = 0x03;
        frame[frame.length - 1] = Reply.lrc(frame, 1, frame.length - 2);
        return frame;
    }
}
