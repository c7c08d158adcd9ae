package app.main.core.navigation;

/**
 * Drawer section: Account password and transaction PIN.
 */
public class PinPasswordFragment extends NavSection {
    public PinPasswordFragment() {
        super("Change Password", "Generate Pin");
    }
}
