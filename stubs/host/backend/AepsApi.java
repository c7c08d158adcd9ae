package backend;

/**
 * Backend stand-in: the endpoints of issue 5.
 */
public final class AepsApi {
    static void register(BackendServer s) {
    }
}
