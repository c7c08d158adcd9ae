package app.swipe;

/**
 * Plain holder for one field's tag, length, format and mode characters, and its value; nothing is
 * validated.
 */
final public class FieldInfo {
    public int tag;
    public int length;
    public char format;
    public char mode;
    public String value;
}
