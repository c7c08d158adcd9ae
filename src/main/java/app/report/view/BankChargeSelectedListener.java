/*
 * On each selection the spinner's current text is looked up in the adapter's bankChargeMap and the
 * result is stored in bankChargeId. Because it reads the spinner field and not the callback's
 * position, this listener belongs on bankChargeSpinner. Clearing the selection leaves bankChargeId
 * unchanged.
 */
package app.report.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the value of the label picked in the approve dialog's bankChargeSpinner on the adapter.
 */
public class BankChargeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final AgentRequestAdapter owner;

    public BankChargeSelectedListener(AgentRequestAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        owner.bankChargeId = owner.bankChargeMap.get(owner.bankChargeSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
