/*
 * Lists the two RD-service entries.
 */
package app.main.core.navigation;

/**
 * Drawer section: Store listings of the fingerprint RD-service apps.
 */
public class AepsRdServiceSection extends NavSection {
    public AepsRdServiceSection() {
        // The titles double as navigation keys, so their spelling matters.
        super("Mantra RD Service", "Morpho RD Service");
    }
}
