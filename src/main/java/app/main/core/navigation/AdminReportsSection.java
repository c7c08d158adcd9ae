/*
 * Lists the report entries under one drawer group.
 */
package app.main.core.navigation;

/**
 * Drawer section: Reports of user type 5.
 */
public class AdminReportsSection extends NavSection {
    /**
     * The argument order is the drawer order, and each title must match its navigation key
     * exactly.
     */
    public AdminReportsSection() {
        super("Recharge", "Money Report", "Aeps Report", "Account Statement", "Refunded Report",
                "Summary Report", "Payment Report", "Matm Request");
    }
}
