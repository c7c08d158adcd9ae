/*
 * An exception carrying a code and a message; toString joins them with no separator, so code "E1"
 * and message "fail" print as "E1fail".
 */
package app.swipe;

final public class PosException extends Exception {
    public String code;
    public String message;

    public PosException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        return code + message;
    }
}
