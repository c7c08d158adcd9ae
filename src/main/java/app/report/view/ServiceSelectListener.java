/*
 * Records the chosen service: on each selection the service spinner's display text is looked up in
 * the adapter's serviceMap.
 */
package app.report.view;

import android.view.View;
import android.widget.AdapterView;

public class ServiceSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final AgentRequestAdapter owner;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Text with no map entry sets selectedService to null.
        owner.selectedService = owner.serviceMap.get(owner.serviceSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public ServiceSelectListener( AgentRequestAdapter owner) {
        this.owner = owner;
    }
}
