/*
 * On each selection the spinner's current text is looked up in the adapter's remarkMap and the
 * result is stored in remark. Because it reads the spinner field and not the callback's position,
 * this listener belongs on remarkSpinner. Clearing the selection leaves remark unchanged.
 */
package app.report.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the value of the label picked in the approve dialog's remarkSpinner on the adapter.
 */
public class RemarkSelectedListener implements AdapterView.OnItemSelectedListener {

    public final AgentRequestAdapter owner;

    public RemarkSelectedListener(AgentRequestAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        owner.remark = owner.remarkMap.get(owner.remarkSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
