/*
 * Both static fields must be set before updates are requested: locationManager is used to stop
 * them, and callback receives the fix.
 */
package app.core.net;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The location listener of the mATM screen: it stops the updates at the first fix and hands that
 * fix to callback, so one tap sends one request.
 */
public final class LocationHelper {
    public static LocationManager locationManager;
    public static LocationCallback callback;

    public static final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Updates stop before the callback runs, so only one fix is delivered; with a null
            // callback that fix is dropped.
            locationManager.removeUpdates(this);
            if (callback != null) {
                callback.onLocationReceived(location);
            }
        }
    };

    public interface LocationCallback {
        void onLocationReceived(Location location);
    }
}
