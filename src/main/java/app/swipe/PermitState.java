/*
 * Pairs FORBIT and PERMIT with the integer codes 0 and 1.
 */
package app.swipe;

public enum PermitState {
    FORBIT(0), PERMIT(1);

    public int value;

    PermitState(int value) {
        this.value = value;
    }
}
