/*
 * Stores in the eKYC activity the IIN of the bank the user picks from the bank list.
 */
package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.EkycActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EkycBankItemListener implements AdapterView.OnItemClickListener {
    private final EkycActivity activity;
    private final LinkedHashMap bankMap;

    public EkycBankItemListener(EkycActivity activity, LinkedHashMap bankMap) {
        this.activity = activity;
        this.bankMap = bankMap;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The text in the bank name input, which is the label of the chosen item, serves as the
        // map key.
        Object iin = bankMap.get(activity.getBinding().bankNameInput.getText().toString());
        // Throws a NullPointerException when that text has no entry, so this listener never stores
        // a null iin.
        Intrinsics.checkNotNull(iin);
        String selectedBank = (String) iin;
        activity.iin = selectedBank;
    }
}
