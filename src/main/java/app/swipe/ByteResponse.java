/*
 * Carries a raw byte array response on top of BaseMessage.
 */
package app.swipe;

public final class ByteResponse extends BaseMessage {
    public byte[] data;
}
