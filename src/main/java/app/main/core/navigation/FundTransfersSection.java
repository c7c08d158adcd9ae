/*
 * Lists the two fund transfer entries.
 */
package app.main.core.navigation;

/**
 * Drawer section: Fund transfers to distributors and to members.
 */
public class FundTransfersSection extends NavSection {
    public FundTransfersSection() {
        // These titles are the keys that navigation matches on.
        super("Distributor Fund Transfer", "Fund Transfer");
    }
}
