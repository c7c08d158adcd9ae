/*
 * On each selection the spinner's current text is looked up in the adapter's statusMap and the
 * result is stored in statusId. Because it reads the spinner field and not the callback's
 * position, this listener belongs on statusSpinner. Clearing the selection leaves statusId
 * unchanged.
 */
package app.report.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the value of the label picked in the approve dialog's statusSpinner on the adapter.
 */
public class StatusSelectedListener implements AdapterView.OnItemSelectedListener {

    public final AgentRequestAdapter owner;

    public StatusSelectedListener(AgentRequestAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        owner.statusId = owner.statusMap.get(owner.statusSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
