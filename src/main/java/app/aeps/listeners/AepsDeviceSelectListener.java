/*
 * Maps the device chosen in AepsActivity's deviceSpinner to a name stored in activity.deviceName,
 * comparing the selected item's text case-insensitively against the options array.
 */
package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.AepsActivity;

public class AepsDeviceSelectListener implements AdapterView.OnItemSelectedListener {
    public final AepsActivity activity;
    public final String[] options;

    public AepsDeviceSelectListener(AepsActivity activity, String[] options){
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The text is re-read from deviceSpinner instead of using position; options[0] gives
        // "MANTRA", options[1] gives "MORPHO", and every other entry falls through to "STARTEK".
        // options needs at least two entries unless options[0] matches.
        if (activity.deviceSpinner.getSelectedItem().toString().equalsIgnoreCase(options[0])) {
            activity.deviceName = "MANTRA";
        }
        else if (activity.deviceSpinner.getSelectedItem().toString().equalsIgnoreCase(options[1])) {
            activity.deviceName = "MORPHO";
        } else {
            activity.deviceName = "STARTEK";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
