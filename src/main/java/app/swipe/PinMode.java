/*
 * Pairs FULL and PART with the integer codes 0x06 and 0x01.
 */
package app.swipe;

public enum PinMode {
    FULL(0x06), PART(0x01);

    public int value;

    PinMode(int v) {
        this.value = v;
    }
}
