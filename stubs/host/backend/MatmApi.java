package backend;

/**
 * Backend stand-in: the endpoints of issue 9.
 */
public final class MatmApi {
    static void register(BackendServer s) {
    }
}
