/*
 * permissions is a Lazy, so callers read permissions.value; the list is built on first read and
 * the same mutable list is returned afterwards.
 */
package app.core.net.permissions

import android.Manifest

/**
 * The runtime permissions the mATM screen asks for: location for the fix sent with the
 * transaction, phone state for the device id.
 */
object PermissionList {
    val permissions = lazy {
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
    }
}
