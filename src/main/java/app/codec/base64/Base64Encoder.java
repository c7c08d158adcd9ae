package app.codec.base64;

import java.io.ByteArrayOutputStream;

public class Base64Encoder {

    public static final Base64StreamWriter coder = new Base64StreamWriter();

    public static byte[] encode(byte[] bytes) {

        int l = bytes.length;
        int len = 4 * ((l + 2) / 3); // 4 output chars for every 3 input bytes, rounded up
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len);

        // Any failure from the stream writer surfaces as an unchecked Base64Exception carrying the
        // original as its cause.
        try {
            coder.encode(bytes, 0, l, baos);
        } catch (Exception e) {
            throw new Base64Exception("exception encoding base64 string: " + e.getMessage(), e);
        }

        return baos.toByteArray();
    }
}
