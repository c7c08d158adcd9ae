package app.core.ui.billpay;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.ProviderActivity;

public class ProviderSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ProviderActivity activity;

    public ProviderSpinnerListener(ProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.stateId =
                activity.stateCodes.get(activity.stateSpinner.getSelectedItem().toString());
        // While showStates is true, a selection updates stateId without loading providers.
        // Clearing the flag afterwards makes later picks reload.
        if (!activity.showStates) {
            activity.loadProviders();
        }
        activity.showStates = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
