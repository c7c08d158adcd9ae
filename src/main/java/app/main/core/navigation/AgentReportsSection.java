/*
 * Lists the report entries under one drawer group.
 */
package app.main.core.navigation;

/**
 * Drawer section: Reports of user type 4.
 */
public class AgentReportsSection extends NavSection {
    public AgentReportsSection() {
        // Order here is the drawer order, and the titles are navigation keys.
        super("Account Statement", "Summary Report", "Payment Report", "Agent Request View");
    }
}
