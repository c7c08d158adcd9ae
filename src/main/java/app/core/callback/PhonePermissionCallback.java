/*
 * Set into AppUtils.permissionCallback before the check; PhoneStatePermissionListener calls it.
 */
package app.core.callback;

/**
 * The step a screen takes once the phone-state permission check is over (AppUtils.permissionCallback);
 * granted tells whether it was given.
 */
public interface PhonePermissionCallback {
    void onPermissionChecked(boolean granted);
}
