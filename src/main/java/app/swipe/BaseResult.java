/*
 * Carries only an ErrorCode, which stays null until it is assigned.
 */
package app.swipe;

/**
 * Outcome of a reader exchange.
 */
public class BaseResult {
    public ErrorCode code;
}
