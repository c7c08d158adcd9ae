package app.swipe;

/**
 * Common type of the raw request and response messages.
 */
public class BaseMessage {
}
