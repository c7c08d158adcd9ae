/*
 * Dexter calls onPermissionsChecked with the combined report for the request; the caller supplies
 * what to run on success and the list that collects denials.
 */
package app.core.net.permissions

import android.app.Activity
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.peltevel.`in`.activity.MatmActivity
import f.f.a.a.AppUtils

/**
 * Dexter's answer: with every permission granted it runs onGranted; otherwise it keeps the denied
 * names in denied, closes the screen's progress dialog and tells the user.
 */
class PermissionResultListener(
    val activity: Activity,
    val onGranted: () -> Unit,
    val denied: ArrayList<String>
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            onGranted()
            return
        }
        // Names are appended to the caller's list rather than replacing it, so reusing one list
        // across requests keeps earlier names in the toast too.
        report.deniedPermissionResponses.mapTo(denied) { it.permissionName }
        (activity as? MatmActivity)?.progressDialog?.dismiss()
        AppUtils.showToastMessage(activity, "Permission denied: " + denied.joinToString())
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        // Continues straight to the system prompt without showing any explanation first.
        token.continuePermissionRequest()
    }
}
