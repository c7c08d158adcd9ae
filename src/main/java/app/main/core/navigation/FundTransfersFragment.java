package app.main.core.navigation;

/**
 * Drawer section: Fund transfers to distributors and to members.
 */
public class FundTransfersFragment extends NavSection {
    public FundTransfersFragment() {
        super("Distributor Fund Transfer", "Fund Transfer");
    }
}
