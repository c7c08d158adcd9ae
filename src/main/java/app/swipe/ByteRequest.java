/*
 * Carries a raw byte array request on top of BaseMessage.
 */
package app.swipe;

public final class ByteRequest extends BaseMessage {
    public byte[] data;
}
