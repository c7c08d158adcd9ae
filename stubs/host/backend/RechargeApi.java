package backend;

/**
 * Backend stand-in: the endpoints of issue 4.
 */
public final class RechargeApi {
    static void register(BackendServer s) {
    }
}
