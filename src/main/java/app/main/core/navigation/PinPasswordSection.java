package app.main.core.navigation;

/**
 * Drawer section: Account password and transaction PIN.
 */
public class PinPasswordSection extends NavSection {
    public PinPasswordSection() {
        super("Change Password", "Generate Pin");
    }
}
