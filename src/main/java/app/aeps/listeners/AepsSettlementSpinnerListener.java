/*
 * Each time the selection in the settlement spinner changes, looks up the selected item's text in
 * AepsSettlementActivity's statusCodes map.
 */
package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.peltevel.in.activity.aeps.AepsSettlementActivity;

public class AepsSettlementSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AepsSettlementActivity activity;
    public final Spinner spinner;

    /**
     * The spinner is stored separately from the AdapterView passed to onItemSelected, and the
     * selection is read from this stored reference rather than from parent.
     */
    public AepsSettlementSpinnerListener(AepsSettlementActivity activity, Spinner spinner){
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The looked-up code is not used any further.
        String transferModeCode = activity.statusCodes.get(spinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
