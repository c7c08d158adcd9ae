package backend;

/**
 * Backend stand-in: the endpoints of issue 7.
 */
public final class ReportApi {
    static void register(BackendServer s) {
    }
}
