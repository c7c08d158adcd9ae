/*
 * Once a location fix arrives, it completes the mATM transaction. It records the coordinates and
 * the device id on the MatmActivity held by the LocationUpdater, builds the request parameters
 * from that activity's fields, and posts them to the mATM store endpoint. The reply is handled by
 * a MatmLoginCallback.
 */
package app.core.ui;

import android.location.Location;

import app.core.callback.ApiClient;
import app.core.net.ApiEndpoints;
import app.core.net.LocationHelper;
import com.peltevel.in.activity.MatmActivity;

import java.util.HashMap;

import f.f.a.a.AppUtils;

/**
 * Stores the received location and device id, then sends the mATM transaction request.
 */
public final class MatmLocationListener implements LocationHelper.LocationCallback {

    public final LocationUpdater updater;

    public MatmLocationListener(LocationUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onLocationReceived(Location location) {
        // The coordinates are stored on the activity first, because the parameters below are read
        // back from the activity.
        updater.activity.latitude = location.getLatitude();
        updater.activity.longitude = location.getLongitude();
        String deviceId = AppUtils.getDeviceId(updater.activity);

        // A null device id becomes an empty string, so the parameter map never holds null for
        // deviceId.
        updater.activity.deviceId = deviceId != null ? deviceId : "";

        MatmActivity activity = updater.activity;
        HashMap<String, String> params = new HashMap<>();
        // The user id and token come from the activity's userPref rather than from SessionManager.
        params.put("userId", String.valueOf(activity.userPref.getUserId()));
        params.put("token", activity.userPref.getToken());
        params.put("amount", activity.amount);
        params.put("customerMobile", activity.customerMobile);
        params.put("remark", activity.remark);
        params.put("latitude", String.valueOf(activity.latitude));
        params.put("longitude", String.valueOf(activity.longitude));
        params.put("deviceId", activity.deviceId);
        params.put("txnType", activity.txnType);
        ApiClient.postRequest(activity, ApiEndpoints.matmStoreUrl, params);
        // The response handler is the static ApiClient field, set to a MatmLoginCallback bound to
        // this activity.
        ApiClient.responseHandler = new MatmLoginCallback(activity);
    }
}
