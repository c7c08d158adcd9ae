package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.AepsActivity;

import java.util.LinkedHashMap;

/**
 * Stores the iin for the bank name shown in the field.
 */
public final class AepsBankItemListener implements AdapterView.OnItemClickListener {
    private final AepsActivity activity;
    private final LinkedHashMap bankMap;

    public AepsBankItemListener(AepsActivity activity, LinkedHashMap linkedHashMap) {
        this.activity = activity;
        this.bankMap = linkedHashMap;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AepsActivity aepsActivity = activity;
        // HashMap lookup yields null when the shown text is not a key, and iin is then set to
        // null.
        aepsActivity.iin = (String) bankMap.get(aepsActivity.bankNameView.getText().toString());
    }
}
