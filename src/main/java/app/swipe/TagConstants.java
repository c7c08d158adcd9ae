/*
 * Byte-array constants for tags in BER-TLV form. A first byte whose low five bits are all set
 * (0x9F, 0x5F, 0xDF) means a second tag byte follows, so those tags are two bytes long and the
 * rest are one byte.
 */
package app.swipe;

public final class TagConstants {

   public static byte[] tag9F26 = {(byte) 0x9F, (byte) 0x26};
   public static byte[] tag82 = {(byte) 0x82};
   public static byte[] tag9F36 = {(byte) 0x9F, (byte) 0x36};
   public static byte[] tag9F07 = {(byte) 0x9F, (byte) 0x07};
   public static byte[] tag9F27 = {(byte) 0x9F, (byte) 0x27};
   public static byte[] tag84 = {(byte) 0x84};
   public static byte[] tag9F10 = {(byte) 0x9F, (byte) 0x10};
   public static byte[] tag9F02 = {(byte) 0x9F, (byte) 0x02};
   public static byte[] tag9F03 = {(byte) 0x9F, (byte) 0x03};
   public static byte[] tag9F06 = {(byte) 0x9F, (byte) 0x06};
   public static byte[] tag9F09 = {(byte) 0x9F, (byte) 0x09};
   public static byte[] tag9F34 = {(byte) 0x9F, (byte) 0x34};
   public static byte[] tag9F1E = {(byte) 0x9F, (byte) 0x1E};
   public static byte[] tag9F33 = {(byte) 0x9F, (byte) 0x33};
   public static byte[] tag9F1A = {(byte) 0x9F, (byte) 0x1A};
   public static byte[] tag9F35 = {(byte) 0x9F, (byte) 0x35};
   public static byte[] tag95 = {(byte) 0x95};
   public static byte[] tag5F2A = {(byte) 0x5F, (byte) 0x2A};
   public static byte[] tag9A = {(byte) 0x9A};
   public static byte[] tag9F41 = {(byte) 0x9F, (byte) 0x41};
   public static byte[] tag9C = {(byte) 0x9C};
   /**
    * Lower-case hex gives the same byte values as the upper-case constants above.
    */
   public static byte[] tag9F37 = {(byte) 0x9f, (byte) 0x37};
   /**
    * 0xDF opens a two-byte tag the same way 0x9F does, because its low five bits are all set.
    */
   public static byte[] tagDF31 = {(byte) 0xdf, (byte) 0x31};
   public static byte[] tag9F63 = {(byte) 0x9f, (byte) 0x63};

}
