package backend;

/**
 * Backend stand-in: the endpoints of issue 8.
 */
public final class HomeApi {
    static void register(BackendServer s) {
    }
}
