/*
 * Stores in the AEPS activity the IIN of the bank the user picks from the bank list.
 */
package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.AepsActivity;

import java.util.LinkedHashMap;

public final class AepsBankItemListener implements AdapterView.OnItemClickListener {
    private final AepsActivity activity;
    private final LinkedHashMap bankMap;

    public AepsBankItemListener(AepsActivity activity, LinkedHashMap bankMap) {
        this.activity = activity;
        this.bankMap = bankMap;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The key is the text now in the bank field, not the clicked position. A name that is not
        // in the map gives a null iin.
        activity.iin = (String) bankMap.get(activity.bankNameView.getText().toString());
    }
}
