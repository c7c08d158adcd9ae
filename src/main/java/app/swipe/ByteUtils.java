package app.swipe;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import app.util.StringBuilders;

@SuppressLint("DefaultLocale")
public final class ByteUtils {

  /**
   * 将ASCⅡ码字符串转换为十六进制
   *
   * @param ascString ASCⅡ码字符串
   * @return 十六进制对应的字节数组
   */
  public static byte[] hexToBytes(String ascString) {
    // Odd-length input is padded on the right, so "ABC" becomes "ABC0" and gives {0xAB, 0xC0}.
    return hexStringToBytes(ascString, ascString.length(), 0);
  }
  /**
   * 将从startIndex开始、长度为endIndex的子串转换为十六进制
   *
   * @param ascString ASCⅡ码字符串
   * @param startIndex 需要转换字符串的起始位置
   * @param endIndex 需要转换的字符串长度
   * @return 十六进制对应的字节数组
   */
  public static byte[] substringToBytes(String ascString, int startIndex, int endIndex) {
    // The third argument of safeSubstring is an end index, so endIndex is used as a length here.
    // ("12345678", 2, 4) gives "3456", which becomes {0x34, 0x56}. An out-of-range request yields
    // "", which becomes (endIndex+1)/2 zero bytes.
    ascString = safeSubstring(ascString, startIndex, startIndex + endIndex);
    return hexStringToBytes(ascString, endIndex, 0);
  }

  /**
   * 将ASCⅡ码字符串转换为十六进制
   *
   * @param ascString ASCⅡ码字符串
   * @param sLen 需要转换字符串的长度
   * @param mode 补位方式（1补左，其他补右)
   * @return 十六进制对应的字节数组
   */
  public static byte[] hexStringToBytes(String ascString, int sLen, int mode) {
    // Padding depends on sLen, not on the actual string length.
    if (sLen % 2 == 1) {
      // 补齐偶数位
      if (mode == 1) {
        ascString = "0" + ascString;
      } else {
        ascString = ascString + "0";
      }
    }
    // This equals (sLen+1)/2 bytes, so sLen 5 gives 3 bytes. Slots that are never written stay 0.
    byte[] bcd =
        new byte[(sLen + 1) / 2 * 2 / 2]; // asc由ASCⅡ码转换为十六进制形式的字节数组，因此此处要先除以2
    // 在把两位asc码转换为1位十六进制数
    int index;
    // The loop runs over the string, not over sLen. A pair that is not valid hex, or that falls
    // past the array, is dropped by the catch and its slot stays 0.
    for (index = 0; index < ascString.length(); index += 2) {
      try {
        int bcdByte =
            Integer.decode(
                    "0x" + safeSubstring(ascString, index, index + 2)) // 截取ASCⅡ字符串的两字节
                .intValue();
        bcd[index / 2] = (byte) bcdByte;
      } catch (Exception ex) {
        Log.v("error", "asc2hex error");
      }
    }
    return bcd;
  }

  /** 截取[index, length)的子串，length小于0时截取到末尾，出错时返回空串 */
  public static String safeSubstring(String source, int index, int length) {
    // Any exception, including a null source or an out-of-range index, returns "". A negative
    // third argument means "to the end".
    String result = "";
    try {
      if (length >= 0) {
        result = source.substring(index, length);
      } else {
        result = source.substring(index);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /** 2个byte[]比较 小于0不相等,等于0相等,大于0不相等 */
  public static int compareBytes(byte[] src, byte[] other, int length) {
    // The comparison uses signed bytes, so 0x80 (-128) sorts below 0x01. If either array is
    // shorter than length, the common prefix decides the result and 0 is returned.
    int a = 0;
    for (int i = 0; i < length; i++) {
      try {
        if (src[i + 0] > other[i + 0]) {
          return 1;
        } else if (src[i + 0] < other[i + 0]) {
          a = -1;
          return a;
        }
      } catch (Exception e) {
        e.printStackTrace();
        return a;
      }
    }
    return a;
  }

  /**
   * Copies bytes from one array to another, limiting the amount to what both arrays can hold.
   *
   * @param dest any type of byte array
   * @param destOffset the location to start paste
   * @param src - the source array to be copied
   * @param srcOffset - where we should start copying from
   * @param length the amount of data to copy
   * @return the number of bytes to copy after limiting
   */
  public static int copyBytes(byte[] dest, int destOffset, byte[] src, int srcOffset, int length) {
    int realCopysize = length;
    try {

      // The count is clamped to the room left in both arrays. An offset past the end of its array
      // makes the count negative, nothing is copied, and that negative value is returned.
      if (realCopysize > dest.length - destOffset) {
        realCopysize = dest.length - destOffset;
      }
      if (realCopysize > src.length - srcOffset) {
        realCopysize = src.length - srcOffset;
      }

      for (int i = 0; i < realCopysize; i++) {
        dest[i + destOffset] = src[i + srcOffset];
      }

      return realCopysize;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // This is reached only on an exception, such as a null array or a negative offset. The
    // returned count may not match what was actually copied.
    return realCopysize;
  }

  /**
   * Copies bytes from the start of one array to the start of another.
   *
   * @param dest any type of byte array
   * @param src the source array to be copied
   * @param length the amount of data to copy
   * @return the number of bytes to copy after limiting
   */
  public static int copyBytes(byte[] dest, byte[] src, int length) {
    return copyBytes(dest, 0, src, 0, length);
  }

  /**
   * Prepends the filler to the given String until its GBK length reaches 12 bytes.
   * <li>calculates {@link #getGbkBytes(String)} of given String
   * <li>while the length is below 12 bytes, prepends the filler
   *
   * @param text The supplied {@link String}
   * @param filler The part which should be used to fill the missing bytes
   * @return The required {@link String}
   */
  public static String padToLength(String text, String filler) {
    // getGbkBytes returns null for "", so an empty text or filler throws here.
    int textLength = getGbkBytes(text).length;

    int fillerLength = getGbkBytes(filler).length;
    // The loop steps by the filler's byte length, so the result can exceed 12 bytes. An 11-byte
    // string with a 2-byte filler ends at 13 bytes.
    for (int i = textLength; i < 12; i += fillerLength) {
      text = StringBuilders.concat(filler, text);
    }
    return text;
  }

  /**
   * Converts a byte array to an upper-case hex {@link String}.
   *
   * @param bytes The supplied array to convert
   * @return The hex representation of the array
   */
  public static String toHexString(byte[] bytes) {
    // A null array gives "". Otherwise every byte becomes two characters.
    return (bytes == null) ? "" : toHexString(bytes, 2 * bytes.length);
  }

  /**
   * Converts the part of the array to {@link String}.
   *
   * @param data {@link byte[]} The supplied {@link byte[]}
   * @param len {@link int} The number of hex characters to return
   * @return {@link String} The {@link String} representation of the array
   */
  public static String toHexString(byte[] data, int len) {
    String str = "";
    String tmp;
    // This reads (len+1)/2 bytes, then trims to len characters. {0x12, 0x34} with len 3 gives
    // "123". A len above 2*data.length throws an exception that is not caught.
    for (int i = 0; i < (len + 1) / 2; i++) {
      tmp = Integer.toHexString(data[i] & 0xff).toUpperCase();
      if (tmp.length() == 1) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("0");
        stringBuilder.append(tmp);
        str = str.concat(stringBuilder.toString());
      } else {
        str += tmp;
      }
    }
    return safeSubstring(str, 0, 0 + len);
  }

  /**
   * Pause execution
   *
   * @param t duration in ms.
   */
  public static void sleep(long t) {
    try {
      Thread.sleep(t);
    } catch (InterruptedException e) {
      // An interrupt ends the sleep early and is swallowed. Thread.sleep has already cleared the
      // interrupt flag.
      e.printStackTrace();
    }
  }

  /**
   * This method allows to log hex values of byte array's.
   *
   * @param tag The logs tag
   * @param tip The message to display
   * @param sdata The supplied array
   * @param alen The amount of data
   */
  public static void logHex(String tag, String tip, byte[] sdata, int alen) {
    int len = alen;
    int data = 0;
    String line = StringBuilders.concat(tip, " ");
    for (int i = 0; i < len; i++) {
      data = sdata[i];
      // This maps a signed byte to 0..255, so -1 becomes 255 and prints as "FF".
      if (data < 0) {
        data += 256;
      }
      String s = Integer.toHexString(data).toUpperCase();
      if (data < 16) {
        s = StringBuilders.concat("0", s);
      }
      line = StringBuilders.concat(line, s);
    }

    if (line != null) {
      Log.i(tag, line);
    }
  }

  /** @param value 转为BCD码 */
  public static byte[] intToBcd(int value) {
    // int转为至少4位的数字字符串
    String digits = String.valueOf(value);
    // The value is zero-padded to four digits, so 12 becomes "0012" and gives {0x00, 0x12}. The
    // output is fixed at 2 bytes, so 12345 gives {0x12, 0x34} and the extra digit is dropped.
    if (digits.length() < 4) {
      digits = String.format("%04d", value);
    }
    byte[] sdata = hexStringToBytes(digits, 4, 1);
    return sdata;
  }

  /** 按GBK编码转为字节数组，空串返回null */
  public static byte[] getGbkBytes(String text) {
    // An empty string returns null, and a null string throws.
    if (text.length() > 0) {
      byte[] bytes;
      try {
        bytes = text.getBytes("GBK");
        return bytes;
      } catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
    }
    return null;
  }
}
