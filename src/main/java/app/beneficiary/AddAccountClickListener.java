/*
 * Click handler for the list screen's add button; it reads the fragment's listener field and
 * checks the network through AppUtils first.
 */
package app.beneficiary;

import android.view.View;

import f.f.a.a.AppUtils;

public final class AddAccountClickListener implements View.OnClickListener {
    public final BeneficiaryListFragment fragment;

    public AddAccountClickListener(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            // Asks the host to act with 3 and "ABFragmentPW". Without a network nothing happens.
            fragment.listener.onAction(3, "ABFragmentPW");
        }
    }
}
