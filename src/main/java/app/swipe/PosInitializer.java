/*
 * Constructing it installs a new default listener in PosController's static field, replacing any
 * listener already set.
 */
package app.swipe;

/**
 * Run once when PosController is first used: the link events go to a DefaultListener.
 */
public final class PosInitializer {
    public PosInitializer() {
        PosController.listener = new PosController.DefaultListener();
    }
}
