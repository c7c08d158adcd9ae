package app.core.ui.billpay;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.recharge_and_billpayment.ProviderActivity;

public class ProviderSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ProviderActivity activity;

    public ProviderSpinnerListener(ProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        activity.stateId =
                activity.stateMap.get(activity.stateSpinner.getSelectedItem().toString());
        // While loadStates is true, a selection updates stateId without loading providers.
        // Clearing the flag afterwards makes later picks reload.
        if (!activity.loadStates) {
            activity.getProviders();
        }
        activity.loadStates = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
