/*
 * Records the chosen provider: on each selection the provider spinner's display text is looked up
 * in the adapter's providerMap.
 */
package app.report.view;

import android.view.View;
import android.widget.AdapterView;

public class ProviderSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final AgentRequestAdapter owner;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Text with no map entry sets selectedProvider to null.
        owner.selectedProvider = owner.providerMap.get(owner.providerSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public ProviderSelectListener( AgentRequestAdapter owner) {
        this.owner = owner;
    }
}
