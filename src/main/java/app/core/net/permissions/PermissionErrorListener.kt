/*
 * Shows Dexter's error in a toast on the given activity; it does not retry the request or change
 * what was granted.
 */
package app.core.net.permissions

import android.app.Activity
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import f.f.a.a.AppUtils

/**
 * Tells the user when Dexter could not ask for the permissions.
 */
class PermissionErrorListener(val activity: Activity) : PermissionRequestErrorListener {

    override fun onError(error: DexterError) {
        AppUtils.showToastMessage(activity, "Permission request failed: $error")
    }
}
