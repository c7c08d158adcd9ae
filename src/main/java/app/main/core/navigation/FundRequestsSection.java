/*
 * Lists the two fund request entries.
 */
package app.main.core.navigation;

/**
 * Drawer section: Fund requests: make one, and see the report of them.
 */
public class FundRequestsSection extends NavSection {
    public FundRequestsSection() {
        // These titles are the keys that navigation matches on.
        super("Fund Request", "Fund Report");
    }
}
