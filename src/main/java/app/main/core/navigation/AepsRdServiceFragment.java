package app.main.core.navigation;

/**
 * Drawer section: Store listings of the fingerprint RD-service apps.
 */
public class AepsRdServiceFragment extends NavSection {
    public AepsRdServiceFragment() {
        super("Mantra RD Service", "Morpho RD Service");
    }
}
