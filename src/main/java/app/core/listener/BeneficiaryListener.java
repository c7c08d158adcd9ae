package app.core.listener;

/**
 * What a beneficiary list hands its adapter (BeneficiaryAdapter.listener): the row buttons reach
 * the list screen through it.
 */
public interface BeneficiaryListener {
}
