package app.codec.base64;

public class Base64Exception extends IllegalStateException {

    public Throwable cause;

    /**
     * The cause is held here and returned by getCause, not passed to super.
     */
    public Base64Exception(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
