/*
 * Lists OK, TIMEOUT and CANCEL; the constructor ignores its integer argument.
 */
package app.swipe;

public enum ResultCode {
    OK(0), TIMEOUT(2), CANCEL(6);

    ResultCode(int v) {
    }
}
