package app.main.core.navigation;

/**
 * Drawer section: Fund requests: make one, and see the report of them.
 */
public class FundRequestsFragment extends NavSection {
    public FundRequestsFragment() {
        super("Fund Request", "Fund Report");
    }
}
