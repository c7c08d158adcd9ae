/*
 * Groups callback interfaces as nested types; the class itself has no members.
 */
package app.core.net;

/**
 * Callbacks that background work hands back to a screen.
 */
public final class ActivityHelper {

    /** Told when the store lists a newer version of the app than the installed one. */
    public interface ActivityCallback {
        /**
         * Both versions are passed as floats.
         */
        void onUpdateAvailable(float currentVersion, float latestVersion);
    }
}
