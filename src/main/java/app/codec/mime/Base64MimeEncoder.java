/*
 * Encodes a byte array as Base64 text, packing each 3-byte group into a 24-bit int and emitting
 * four 6-bit indexes into the alphabet. A CRLF follows every 15th group (60 characters), and one
 * or two trailing bytes are padded with "=". An empty array yields an empty string.
 */
package app.codec.mime;

public class Base64MimeEncoder {

    public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        // The loop runs while three bytes remain; for length 7, end is 4, so groups start at 0 and
        // 3 and i ends at 6 with one byte left.
        int end = len - 3;
        int i = start;
        int n = 0;

        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 0x0ff) << 8)
                    | (((int) data[i + 2]) & 0x0ff);
            buf.append(alphabet[(d >> 18) & 63]);
            buf.append(alphabet[(d >> 12) & 63]);
            buf.append(alphabet[(d >> 6) & 63]);
            buf.append(alphabet[d & 63]);
            i += 3;
            // n counts groups on the current line; it reaches 14 on the 15th group, so the break
            // comes after 60 characters, including after the last group when the length is a
            // multiple of 45.
            if (n++ >= 14) {
                n = 0;
                buf.append("\r\n");
            }
        }
        // Two leftover bytes give 16 bits, which fill three characters plus one "=".
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);
            buf.append(alphabet[(d >> 18) & 63]);
            buf.append(alphabet[(d >> 12) & 63]);
            buf.append(alphabet[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = ((((int) data[i]) & 0x0ff) << 16);
            buf.append(alphabet[(d >> 18) & 63]);
            buf.append(alphabet[(d >> 12) & 63]);
            buf.append("==");
        }

        return buf.toString();
    }
}
