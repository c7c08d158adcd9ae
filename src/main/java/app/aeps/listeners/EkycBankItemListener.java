package app.aeps.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltevel.in.activity.aeps.EkycActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the eKYC bank's iin from the text now shown in the bank field, not from the clicked
 * position.
 */
public final class EkycBankItemListener implements AdapterView.OnItemClickListener {
    private final EkycActivity activity;
    private final LinkedHashMap bankMap;

    public EkycBankItemListener(EkycActivity activity, LinkedHashMap linkedHashMap) {
        this.activity = activity;
        this.bankMap = linkedHashMap;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        EkycActivity ekycActivity = activity;
        Object obj = bankMap.get(ekycActivity.getBinding().bankNameInput.getText().toString());
        // Throws if the shown text is not a key in bankMap, so iin is never set to null here.
        Intrinsics.checkNotNull(obj);
        String selectedBank = (String) obj;
        Intrinsics.checkNotNullParameter(selectedBank, "<set-?>");
        ekycActivity.iin = selectedBank;
        String currentIin = activity.iin;
    }
}
