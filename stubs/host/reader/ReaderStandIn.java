package reader;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Stand-in for a card reader at the far end of the phone's Bluetooth serial link (the streams of
 * Robolectric's BluetoothSocket). It speaks both protocols of the app's reader library:
 * <ul>
 * <li>"AF" frames of the mPOS readers: 'A' 'F', length (4 decimal digits in 2 bytes from the phone,
 * binary in replies), '/' command type sequence, TLV arguments, ETX, LRC. It answers F1 device
 * info, D1 start card read, D2 read card (kind 1 stripe, 2 chip, 3 contactless), 1E PIN block
 * and its KSN, 1D cancel; a reply carries the request's header, a two-digit status and TLV
 * fields.</li>
 * <li>command/reply frames of the M60 readers: STX, length, 2-byte code, data, ETX, LRC. It answers
 * 1D04 set clock, 1DAA audio tuning and 8008 reader info.</li>
 * </ul>
 * The card and the PINs the cardholder keys in are set by the test; a reader that does not answer
 * takes the frames and stays silent, and one that hangs up closes its end of the link.
 */
public final class ReaderStandIn {
    public String serial = "AF60S21070001";
    public String ksn = "9876543210E00000";
    /** Null for a reader that reports no firmware version. */
    public String firmware = "AF60S-V2.20";
    public String m60Firmware = "M60M-READER-V1.23";
    public boolean answers = true;
    public volatile boolean hangUp;
    /** The card at the reader, null for none. */
    public Card card;
    /** PINs the cardholder keys in, one a PIN request. */
    public final LinkedList<String> pins = new LinkedList<>();
    /** Command codes received, in order. */
    public final List<Integer> commands = new ArrayList<>();
    /** Sequence numbers of the AF frames received, in order. */
    public final List<Integer> sequences = new ArrayList<>();
    /** Date and time the phone set (M60 command 1D04). */
    public String clock;

    private String amount = "000000000000";
    private int transactionCounter;

    public static final class Card {
        final String pan;
        final String expiry;
        final String serviceCode;
        /** 1 stripe, 2 chip, 3 contactless. */
        final int kind;

        public Card(String pan, String expiryYymm, String serviceCode, int kind) {
            this.pan = pan;
            this.expiry = expiryYymm;
            this.serviceCode = serviceCode;
            this.kind = kind;
        }

        String track2() {
            return pan + "D" + expiry + serviceCode + "0000000000";
        }
    }

    /** Serves on the socket that link yields once the phone opened it, until the phone closes it. */
    public void serve(Supplier<BluetoothSocket> link) {
        Thread thread = new Thread(() -> {
            try {
                BluetoothSocket socket = link.get();
                while (socket == null || !socket.isConnected()) {
                    Thread.sleep(5);
                    socket = link.get();
                }
                ShadowBluetoothSocket shadow = Shadow.extract(socket);
                PipedInputStream fromPhone = shadow.getOutputStreamSink();
                PipedOutputStream toPhone = shadow.getInputStreamFeeder();
                ByteArrayOutputStream pending = new ByteArrayOutputStream();
                while (socket.isConnected() && !hangUp) {
                    if (fromPhone.available() == 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    byte[] chunk = new byte[fromPhone.available()];
                    pending.write(chunk, 0, fromPhone.read(chunk));
                    byte[] rest = handle(pending.toByteArray(), toPhone);
                    pending.reset();
                    pending.write(rest, 0, rest.length);
                }
                toPhone.close();
            } catch (IOException | InterruptedException e) {
                // the link broke down: the reader stops serving
            }
        }, "reader stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers every whole frame in data; returns the bytes of a frame not yet complete. */
    private byte[] handle(byte[] data, PipedOutputStream toPhone) throws IOException {
        int at = 0;
        while (at < data.length) {
            int left = data.length - at;
            if (data[at] == 'A' && (left < 2 || data[at + 1] == 'F')) {
                if (left < 4) {
                    break;
                }
                int length = Integer.parseInt(String.format("%02X%02X", data[at + 2], data[at + 3]));
                if (at + length + 6 > data.length) {
                    break;
                }
                byte[] body = Arrays.copyOfRange(data, at + 4, at + 4 + length);
                if (data[at + length + 5] == lrc(data, at + 2, at + 4 + length)) {
                    reply(toPhone, answerAf(body));
                }
                at += length + 6;
            } else if (data[at] == 0x02) {
                if (left < 5) {
                    break;
                }
                int length = ((data[at + 1] & 0xff) << 8) | (data[at + 2] & 0xff);
                if (at + length + 5 > data.length) {
                    break;
                }
                int code = ((data[at + 3] & 0xff) << 8) | (data[at + 4] & 0xff);
                byte[] params = Arrays.copyOfRange(data, at + 5, at + 3 + length);
                if (data[at + length + 4] == lrc(data, at + 1, at + 3 + length)) {
                    reply(toPhone, answerM60(code, params));
                }
                at += length + 5;
            } else {
                at++;
            }
        }
        return Arrays.copyOfRange(data, at, data.length);
    }

    private void reply(PipedOutputStream toPhone, byte[] frame) throws IOException {
        if (answers) {
            toPhone.write(frame);
            toPhone.flush();
        }
    }

    // ---- AF protocol ----

    private byte[] answerAf(byte[] body) {
        int command = body[1] & 0xff;
        int type = body[2] & 0xff;
        commands.add(command);
        sequences.add(body[3] & 0xff);
        Tlv args = Tlv.parse(Arrays.copyOfRange(body, 4, body.length));
        Tlv out = new Tlv();
        String status = "00";
        if (command == 0xF1) {
            out.put("01", padFf(ascii(serial), 16)).put("02", "01").put("06", padFf(ascii(ksn), 16))
                    .put("08", ascii("MPOS"));
            if (firmware != null) {
                out.put("0C", ascii(firmware));
            }
        } else if (command == 0xD1) {
            amount = args.get("03");
            if (card == null) {
                status = "07";
            } else {
                out.put("01", String.format("%02d", card.kind));
            }
        } else if (command == 0xD2) {
            if (card == null || card.kind != type) {
                status = "03";
            } else if (type == 1) {
                out.put("01", "00").put("05", bcd(card.pan)).put("06", card.expiry).put("08", "02")
                        .put("0A", bcd(card.track2()));
            } else {
                transactionCounter++;
                String chip = new Tlv().put("9F02", amount).put("5F2A", "0356")
                        .put("9A", new SimpleDateFormat("yyMMdd").format(new java.util.Date()))
                        .put("9F36", String.format("%04X", transactionCounter)).toString();
                String lastDay = YearMonth.parse(card.expiry, DateTimeFormatter.ofPattern("yyMM")).atEndOfMonth()
                        .format(DateTimeFormatter.ofPattern("yyMMdd"));
                out.put("DF75", "9000").put("55", chip).put("57", bcd(card.track2())).put("5A", bcd(card.pan))
                        .put("5F34", "01").put("5F24", lastDay);
            }
        } else if (command == 0x1E) {
            if (card == null) {
                status = "03";
            } else if (pins.isEmpty()) {
                status = "08";
            } else {
                out.put("01", isoPinBlock(pins.poll(), card.pan)).put("02", ksn);
            }
        } else if (command != 0x1D) {
            status = "01";
        }
        byte[] fields = hex(out.toString());
        byte[] reply = new byte[6 + fields.length];
        System.arraycopy(body, 0, reply, 0, 4);
        reply[4] = (byte) status.charAt(0);
        reply[5] = (byte) status.charAt(1);
        System.arraycopy(fields, 0, reply, 6, fields.length);
        byte[] frame = new byte[reply.length + 6];
        frame[0] = 'A';
        frame[1] = 'F';
        frame[2] = (byte) (reply.length >> 8);
        frame[3] = (byte) reply.length;
        System.arraycopy(reply, 0, frame, 4, reply.length);
        frame[frame.length - 2] = 0x03;
        frame[frame.length - 1] = lrc(frame, 2, frame.length - 2);
        return frame;
    }

    /** ISO 9564 format 0: the PIN field XOR the 12 PAN digits left of the check digit. */
    static String isoPinBlock(String pin, String pan) {
        String pinField = String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFF".substring(pin.length());
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            block.append(Integer.toHexString(Character.digit(pinField.charAt(i), 16)
                    ^ Character.digit(panField.charAt(i), 16)).toUpperCase());
        }
        return block.toString();
    }

    // ---- M60 protocol ----

    private byte[] answerM60(int code, byte[] params) {
        commands.add(code);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (code == 0x1D04) {
            String time = new String(params, 0, Math.min(14, params.length), StandardCharsets.US_ASCII);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            format.setLenient(false);
            try {
                format.parse(time);
                clock = time;
                data.write(0);
            } catch (ParseException e) {
                data.write(1);
            }
        } else if (code == 0x8008) {
            writeString(data, serial);
            data.write(80);
            data.write(1);
            writeString(data, m60Firmware);
            writeString(data, "M60");
            writeString(data, "HW1.0");
        } else {
            data.write(code == 0x1DAA ? 0 : 1);
        }
        byte[] body = data.toByteArray();
        int length = body.length + 2;
        byte[] frame = new byte[length + 5];
        frame[0] = 0x02;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) (code >> 8);
        frame[4] = (byte) code;
        System.arraycopy(body, 0, frame, 5, body.length);
        frame[frame.length - 2] = 0x03;
        frame[frame.length - 1] = lrc(frame, 1, frame.length - 2);
        return frame;
    }

    private static void writeString(ByteArrayOutputStream data, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        data.write(bytes, 0, bytes.length);
        data.write(0);
    }

    // ---- helpers ----

    private static byte lrc(byte[] data, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    private static String ascii(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String padFf(String hex, int bytes) {
        StringBuilder padded = new StringBuilder(hex);
        while (padded.length() < bytes * 2) {
            padded.append("FF");
        }
        return padded.toString();
    }

    /** Digits as packed nibbles, an odd count padded with F. */
    private static String bcd(String digits) {
        return digits.length() % 2 == 0 ? digits : digits + "F";
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Tag-length-value fields in hex, tags 5F.., 9F.. and DF.. being two bytes long. */
    static final class Tlv {
        private final StringBuilder fields = new StringBuilder();
        private final java.util.Map<String, String> values = new java.util.HashMap<>();

        Tlv put(String tag, String valueHex) {
            // The length is always written as one byte of two hex digits. EMV BER-TLV writes
            // lengths above 127 in long form (81 or 82 followed by the length bytes). Here a value
            // of more than 255 bytes would give three hex digits and corrupt the fields.
            fields.append(tag).append(String.format("%02X", valueHex.length() / 2)).append(valueHex);
            values.put(tag, valueHex);
            return this;
        }

        String get(String tag) {
            return values.get(tag);
        }

        static Tlv parse(byte[] data) {
            Tlv tlv = new Tlv();
            int at = 0;
            while (at + 1 < data.length) {
                // EMV BER-TLV reads a tag as longer than one byte whenever the low five bits of
                // its first byte are all set, as in BF0C. This parser treats only 5F, 9F and DF
                // that way, and it reads every length as a single byte.
                int tagLength = (data[at] & 0xff) == 0x5F || (data[at] & 0xff) == 0x9F || (data[at] & 0xff) == 0xDF ? 2 : 1;
                String tag = ascii2hex(data, at, tagLength);
                at += tagLength;
                int length = data[at++] & 0xff;
                tlv.put(tag, ascii2hex(data, at, Math.min(length, data.length - at)));
                at += length;
            }
            return tlv;
        }

        private static String ascii2hex(byte[] data, int from, int count) {
            StringBuilder hex = new StringBuilder();
            for (int i = from; i < from + count; i++) {
                hex.append(String.format("%02X", data[i]));
            }
            return hex.toString();
        }

        @Override
        public String toString() {
            return fields.toString();
        }
    }
}
