package app.swipe;

/**
 * Plain holder for one TLV field: the tag's length in bytes (1 or 2), its first and second byte,
 * the value's length and the value in hex; nothing is validated.
 */
final public class FieldInfo {
    public int tagLength;
    public int length;
    public char firstTagByte;
    public char secondTagByte;
    public String value;
}
