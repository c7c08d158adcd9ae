/*
 * Registers LocationHelper's shared listener for network and GPS updates on the activity's
 * LocationManager, then stores that manager and a MatmLocationListener wrapping this updater on
 * LocationHelper. As a () -> Unit, it can be passed wherever a no-argument callback is run.
 */
package app.core.ui

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import app.core.net.LocationHelper
import com.peltevel.`in`.activity.MatmActivity

class LocationUpdater(
    @JvmField val activity: MatmActivity
) : () -> Unit {

    override fun invoke() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val listener: LocationListener = LocationHelper.locationListener

        // The manager is stored before any request, so LocationHelper holds it even when neither
        // provider is enabled.
        LocationHelper.locationManager = manager

        val gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (networkEnabled) {
            // Updates come at most every 5000 ms and only after 10 m of movement; with both
            // providers on, the same listener gets fixes from each.
            manager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                5000L,
                10f,
                listener
            )

            // Try to get the last known location
            manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }

        if (gpsEnabled) {
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5000L,
                10f,
                listener
            )

            // Try to get the last known location
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }

        LocationHelper.callback = MatmLocationListener(this)
    }
}
