/*
 * Holds the list fragment so that BeneficiaryAdapter's row callbacks, installed in onViewCreated,
 * can reach its fields.
 */
package app.beneficiary;

import app.core.listener.BeneficiaryListener;

/**
 * The list screen as BeneficiaryAdapter's listener: the row buttons reach the fragment through it.
 */
public final class BeneficiaryRowListener implements BeneficiaryListener {
    public final BeneficiaryListFragment fragment;

    public BeneficiaryRowListener(BeneficiaryListFragment fragment) {
        this.fragment = fragment;
    }
}
