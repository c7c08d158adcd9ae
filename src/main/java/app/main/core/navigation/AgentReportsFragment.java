package app.main.core.navigation;

/**
 * Drawer section: Reports of user type 4.
 */
public class AgentReportsFragment extends NavSection {
    public AgentReportsFragment() {
        super("Account Statement", "Summary Report", "Payment Report", "Agent Request View");
    }
}
