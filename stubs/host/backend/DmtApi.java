package backend;

/**
 * Backend stand-in: the endpoints of issue 6.
 */
public final class DmtApi {
    static void register(BackendServer s) {
    }
}
