package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.peltevel.in.activity.aeps.AepsSettlementActivity;

/**
 * Records the picked settlement bank from the field's text.
 */
public final class SettlementBankItemListener implements AdapterView.OnItemClickListener {
    private final AepsSettlementActivity activity;
    private final AutoCompleteTextView bankField;

    public SettlementBankItemListener(AepsSettlementActivity activity, AutoCompleteTextView bankField) {
        this.activity = activity;
        this.bankField = bankField;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The code looked up in bankCodes by the shown text goes to selectedBankCode, which the
        // submit check requires to be non-empty.
        activity.selectedBankCode = activity.bankCodes.get(bankField.getText().toString());
        // The shown text itself is kept in selectedBankName and sent as "bankName".
        activity.selectedBankName = bankField.getText().toString();
    }
}
