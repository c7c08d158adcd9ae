package app.codec.base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64StreamWriter {

    public final byte[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'};
    /**
     * Maps an ASCII code back to its 6-bit index; entries outside the alphabet stay -1.
     */
    public final byte[] reverseTable = new byte[128];

    public Base64StreamWriter() {
        // The -1 fill must run first; the next loop overwrites only the 64 alphabet entries.
        for (int i = 0; i < reverseTable.length; i++) {
            reverseTable[i] = -1;
        }

        for (int i = 0; i < alphabet.length; i++) {
            reverseTable[alphabet[i]] = (byte) i;
        }

    }

    /**
     * Writes length bytes from offset as padded Base64 and returns the character count, e.g. 5
     * bytes give 8.
     */
    public int encode(byte[] input, int offset, int length, OutputStream out) throws IOException {

        byte b0;
        byte b1;
        byte b2;

        int modulus = length % 3;
        int dataLength = (length - modulus);
        int a1;
        int a2;
        int a3;
        for (int i = offset; i < offset + dataLength; i += 3) {
            b0 = input[i];
            b1 = input[i + 1];
            b2 = input[i + 2];

            // Masking with 0xff gives 0..255, so the unsigned shifts bring in no sign bits.
            a1 = b0 & 0xff;
            a2 = b1 & 0xff;
            a3 = b2 & 0xff;
            out.write(alphabet[(a1 >>> 2) & 0x3f]);
            out.write(alphabet[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
            out.write(alphabet[((a2 << 2) | (a3 >>> 6)) & 0x3f]);
            out.write(alphabet[a3 & 0x3f]);
        }


        // One leftover byte gives 2 characters plus "=="; two give 3 plus "=".
        switch (modulus) {
            case 0:        /* nothing left to do */
                break;
            case 1:
                b0 = input[offset + dataLength];
                a1 = b0 & 0xff;
                out.write(alphabet[(a1 >>> 2) & 0x3f]);
                out.write(alphabet[((a1 << 4)) & 0x3f]);
                out.write('=');
                out.write('=');
                break;
            case 2:     /* 2 left */
                b0 = input[offset + dataLength];
                b1 = input[offset + dataLength + 1];

                a1 = b0 & 0xff;
                a2 = b1 & 0xff;

                out.write(alphabet[(a1 >>> 2) & 0x3f]);
                out.write(alphabet[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
                out.write(alphabet[(a2 << 2) & 0x3f]);
                out.write('=');
                break;
        }

        return ((dataLength / 3) * 4) + (modulus == 0 ? 0 : 4);
    }

}
