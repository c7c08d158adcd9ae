package app.core.listener;

/**
 * The screen that hosts the AEPS settlement account list; the list's transfer buttons start the
 * transfer screen from it.
 */
public interface AepsSettlementListener {
}
