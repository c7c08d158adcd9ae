/*
 * Turns the device spinner's selected label into a fixed device name and stores it on the eKYC
 * activity each time the selection changes.
 */
package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.EkycActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EkycDeviceSelectedListener implements AdapterView.OnItemSelectedListener {
    private final EkycActivity activity;
    private final String[] deviceNames;

    public EkycDeviceSelectedListener(EkycActivity activity, String[] deviceNames) {
        this.activity = activity;
        this.deviceNames = deviceNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String deviceName;
        // Throws if the view passed in is null.
        Intrinsics.checkNotNullParameter(view, "view");
        // Reads the spinner's selected item rather than the position, and matches it against the
        // first two entries ignoring case. deviceNames must therefore hold at least two entries.
        if (StringsKt.equals(activity.getBinding().deviceSpinner.getSelectedItem().toString(), deviceNames[0], true)) {
            deviceName = "MANTRA";
        } else if (StringsKt.equals(activity.getBinding().deviceSpinner.getSelectedItem().toString(), deviceNames[1], true)) {
            deviceName = "MORPHO";
        } else {
            // Any label other than the first two maps to STARTEK.
            deviceName = "STARTEK";
        }
        activity.setDeviceName(deviceName);
    }

    /**
     * When nothing is selected, the previously stored device name stays as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
