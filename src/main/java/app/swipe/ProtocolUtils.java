/*
 * Byte, hex and TLV helpers for the reader's packet protocol. buildPackage frames an argument
 * block as "AF", a BCD length, a separator, the command, message type and sequence, the arguments,
 * 0x03 and an XOR check byte. parseTlv turns a reply body into FieldInfo entries with uppercase
 * hex values, and toTagMap keys those values by the hex of their tag bytes. The other methods
 * convert between strings, bytes, chars and hex, format amounts as 12 digits, and search strings
 * and device lists.
 */
package app.swipe;

import android.util.Log;

import common.util.text.ReaderTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProtocolUtils {

    /**
     * Builds a map from tag hex to value hex; a two-byte tag 0x9F 0x02 becomes key "9F02". Null
     * input gives null, entries with other tag lengths are skipped, and a repeated tag keeps its
     * last value.
     */
    public static Map<String, String> toTagMap(ArrayList<FieldInfo> fieldInfos) {
        if (fieldInfos == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0, size = fieldInfos.size(); i < size; i++) {
            FieldInfo fieldInfo = fieldInfos.get(i);
            int tLen = fieldInfo.tagLength;
            char t = fieldInfo.firstTagByte;
            char t2 = fieldInfo.secondTagByte;
            int l = fieldInfo.length;
            String v = fieldInfo.value;

            Log.d("AFCharUtils", "tLen::" + tLen
                    + ">>>T::" + Integer.toHexString(t)
                    + ">>>T2::" + Integer.toHexString(t2)
                    + ">>>L::" + l
                    + ">>>V::" + v
            );

            String field = null;

            if (tLen == 1) {
                // 1字节T
                field = ProtocolUtils.toHexString(
                        ProtocolUtils.toBytes(String.valueOf(t))
                );
            } else if (tLen == 2) {
                // 2字节T
                field = ProtocolUtils.toHexString(
                        ProtocolUtils.toBytes("" + t + "" + t2)
                );
            } else {
                continue;
            }
            map.put(field, v);
        }

        return map;
    }

    /**
     * 构造数据包。
     *
     * @param sendCmd   命令码
     * @param msgType   消息类型
     * @param sequence  序号
     * @param arguments 参数数据
     * @return 数据包字节数组
     */
    public static byte[] buildPackage(
            char sendCmd,

            char msgType,

            char sequence,

            byte[] arguments
    ) {
        byte[] tmp;

        // The counted length covers the four bytes '/', sendCmd, msgType and sequence plus the
        // arguments, but not the two length bytes, "AF", 0x03 or the check byte.
        int bodyLength = 4;

        bodyLength += (arguments == null ? 0 : arguments.length);

        String lenStr = bodyLength + "";

        // The decimal length is padded to four digits and then read as hex, giving two BCD bytes:
        // 34 becomes "0034" and then 0x00 0x34.
        for (int i = lenStr.length(); i < 4; i++) {
            lenStr = "0" + lenStr;
        }
        char[] lenHex = toChars(hexToBytes(lenStr));

        String headerStr = lenHex[0] + "" + lenHex[1] + "/" + sendCmd + msgType + sequence;
        tmp = toBytes(headerStr);


        byte[] result = new byte[tmp.length + (arguments == null ? 0 : arguments.length)];
        // 头部放入TMP
        System.arraycopy(tmp, 0, result, 0, tmp.length);
        // 放入数据内容
        if (arguments != null) {
            System.arraycopy(arguments, 0, result, tmp.length, arguments.length);
        }


        // 计算lrc
        char lrc = 0;
        // The check byte is the XOR of the header and arguments only; "AF" and the trailing 0x03
        // are outside it.
        for (byte aResult : result) {
            lrc ^= (char) (((char) aResult) & 0xff);
        }
        Log.d("AFPackageOrder", "cLrc::" + lrc + ">>>(int) cLrc::" + ((int) lrc));


        byte[] stx = toBytes("AF");
        int stxLen = stx.length;
        // toBytes keeps the low 8 bits of lrc, which is below 256 because each XORed value was
        // masked to 0xFF.
        byte[] etx = toBytes(((char) 0x03) + String.valueOf(lrc));
        int etxLen = etx.length;

        // 组拟发送的数据包
        byte[] sendPackage = new byte[stxLen + (tmp.length) + (arguments == null ? 0 : arguments.length) + etxLen];
        System.arraycopy(stx, 0, sendPackage, 0, stxLen);
        System.arraycopy(tmp, 0, sendPackage, stxLen, tmp.length);
        int offset = stxLen + tmp.length;
        if (arguments != null) {
            System.arraycopy(arguments, 0, sendPackage, offset, arguments.length);
        }
        offset = stxLen + (tmp.length) + (arguments == null ? 0 : arguments.length);
        System.arraycopy(etx, 0, sendPackage, offset, etxLen);


        return sendPackage;
    }

    /**
     * 解析TLV数据
     */
    public static ArrayList<FieldInfo> parseTlv(byte[] tlvBytes) {
        // An empty array yields an empty list, not null.
        try {
            ArrayList<FieldInfo> result = new ArrayList<FieldInfo>();

            // 字符串长度
            int strLen = tlvBytes.length;
            // 当前的index
            int curIndex = 0;

            // 第二字节类型，单字节类型时保留上一次的值
            char t2 = 0;

            // 解析数据
            while (curIndex < strLen) {

                // First bytes 0x5F, 0x9F and 0xDF open a two-byte tag; all others are one byte.
                int tLen = 1;
                // 读取类型,1字节
                char t = (char) (((char) tlvBytes[curIndex++]) & 0xff);

                // 如果是双字节的，则获取第二字节
                if (t == '_' || t == '\u009f' || t == '\u00df') {
                    tLen = 2;
                    t2 = (char) (((char) tlvBytes[curIndex++]) & 0xff);
                }

                // A tag with no length byte after it makes the whole parse fail with null.
                if (curIndex >= strLen) {
                    Log.e("AFCharUtils", "strLen::" + strLen + ">>>curIndex::" + curIndex);
                    return null;
                }


                // A first length byte of 0x81 or 0x82 means the length is held in the next one or
                // two bytes, big-endian: 82 01 04 gives 260.
                int l;

                // 读取长度，1字节
                l = (char) (((char) tlvBytes[curIndex++]) & 0xff);

                // 如果第一字节为方字节，则取第2字节
                if (l == '\u0081') {
                    l = (char) (((char) tlvBytes[curIndex++]) & 0xff);
                } else if (l == '\u0082') {
                    // 如果第一字节为方字节，则取第2、3字节
                    int char1 = (char) (((char) tlvBytes[curIndex++]) & 0xff);
                    int char2 = (char) (((char) tlvBytes[curIndex++]) & 0xff);
                    l = (char1 << 8) + char2;
                }

                // The check below returns null when the value would run past the end; reads past
                // the end in the length bytes above throw, and the catch turns them into null too.
                Log.d("AFCharUtils", "t::" + Integer.toHexString(t) + ">>>l::" + l);

                // 如果长度超出，则直接退出
                if (curIndex + l > strLen) {
                    Log.e("AFCharUtils", "strLen::" + strLen + ">>>curIndex::" + curIndex + ">>>len::" + l);
                    return null;
                }

                byte[] vBuff = new byte[l];
                System.arraycopy(tlvBytes, curIndex, vBuff, 0, l);
                String v = ProtocolUtils.toHexString(vBuff);

                Log.d("AFCharUtils", "v::" + v);

                FieldInfo fieldInfo = new FieldInfo();
                fieldInfo.tagLength = tLen;
                fieldInfo.firstTagByte = t;
                fieldInfo.secondTagByte = t2;
                fieldInfo.length = l;
                fieldInfo.value = v;

                result.add(fieldInfo);

                // 指针指向下一个TLV
                curIndex += l;

            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Returns true when str contains any keyword as a substring; a null or empty str is false,
     * while a null keyword list counts as a match.
     */
    public static boolean containsAny(String str, List<String> keywords) {
        if (str == null || str.length() == 0) {
            return false;
        }
        if (keywords == null) {
            return true;
        }
        for (int i = 0; i < keywords.size(); i++) {
            if (str.indexOf(keywords.get(i)) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each char is narrowed to its low 8 bits, so only chars 0 to 255 come back unchanged through
     * toChars.
     */
    public static byte[] toBytes(String str) {

        int strLen = str.length();
        byte[] bytes = new byte[strLen];

        for (int i = 0, len = strLen; i < len; i++) {
            bytes[i] = (byte) str.charAt(i);
        }
        return bytes;
    }

    public static char[] toChars(byte[] b) {
        int len = b.length;
        char[] data = new char[len];

        for (int i = 0, lent = len; i < lent; i++) {
            data[i] = (char) (((char) b[i]) & 0xff);
        }
        return data;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            String sRet = "";

            for (byte aByte : bytes) {
                // The mask maps negative bytes into 0-255, so each byte gives one or two hex
                // digits, padded to two uppercase ones: 10 gives "0A" and -1 gives "FF". Null
                // gives an empty string.
                String hex = Integer.toHexString(((char) ((char) aByte) & 255));
                int len = hex.length();
                if (len > 2) {
                    hex = hex.substring(len - 2);
                    hex = hex.toUpperCase();
                } else if (len == 1) {
                    hex = ReaderTextUtils.newBuilder("0").append(hex.toUpperCase()).toString();
                } else {
                    hex = hex.toUpperCase();
                }

                sRet = ReaderTextUtils.concat(sRet, hex);
            }


            return sRet;
        }
    }

    /**
     * Whole-address match ignoring case. address and the list must be non-null.
     */
    public static boolean containsAddress(String address, List<BleDeviceInfo> devices) {
        for (BleDeviceInfo device : devices) {
            if (address.equalsIgnoreCase(device.address)) {
                return true;
            }
        }
        return false;
    }


    public static byte[] hexToBytes(String str) {
        int length = str.length();
        // Odd length returns null, and a non-hex pair makes Integer.parseInt throw
        // NumberFormatException; both letter cases are accepted, so "3c" gives 60.
        if (length % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[length / 2];
        int n = 0;

        for (int i = 0; i < length; i += 2) {
            String item = str.substring(i, i + 2);
            bytes[n] = (byte) Integer.parseInt(item, 16);
            n++;
        }

        return bytes;
    }


    /**
     * 格式化为10位整数加2位小数的数字串
     *
     * @param amount 待格式化的数值字符串
     */
    public static String formatAmount(String amount) {
        String result = "";
        // Splits on the dot: "12.5" gives "0000000012" plus "50", and "100" gives "0000000100"
        // plus "00"; longer decimals are cut to two digits. More than one dot returns an empty
        // string, and "12." is read as an integer because split drops the trailing empty part.
        String[] parts = amount.split("\\.");
        StringBuffer strBuf = new StringBuffer();

        if (parts.length == 1) {
            int len = 10 - parts[0].length();
            for (int i = 0; i < len; i++) {
                strBuf.append("0");
            }
            strBuf.append(parts[0]);

            if (strBuf.toString().length() < 12) {
                strBuf.append("00");
            }

        } else if (parts.length == 2) {
            int len0 = 10 - parts[0].length();
            for (int i = 0; i < len0; i++) {
                strBuf.append("0");
            }

            strBuf.append(parts[0]);

            int len1 = parts[1].length();
            if (len1 > 2) {
                result = parts[1].substring(0, 2);
            } else if (len1 == 1) {
                result = new StringBuilder().append(parts[1]).append("0").toString();
            } else if (len1 == 2) {
                result = parts[1];
            }

            strBuf.append(result);
        } else {
            return result;
        }
        result = strBuf.toString();
        return result;
    }
}
