/*
 * Forwards a tap on a beneficiary row's action control to the fragment's listener as selection 5,
 * with that row's beneficiary. Taps are ignored while offline.
 */
package app.report.view;

import android.view.View;

import app.beneficiary.BeneficiaryRowListener;
import f.f.a.a.AppUtils;

public final class ItemActionClickListener implements View.OnClickListener {
    public final BeneficiaryAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View view) {
        BeneficiaryRowListener dialogListener = (BeneficiaryRowListener) adapter.listener;
        if (AppUtils.isNetworkConnected(dialogListener.fragment.getActivity())) {
            // The position fixed at construction indexes the fragment's beneficiaries list, not a
            // list held by the adapter.
            dialogListener.fragment.listener.onSelected(5, dialogListener.fragment.beneficiaries.get(position));
        }
    }

    public ItemActionClickListener(BeneficiaryAdapter beneficiaryAdapter, int position) {
        this.adapter = beneficiaryAdapter;
        this.position = position;
    }
}
