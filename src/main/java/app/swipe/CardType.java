/*
 * Enumerates four card categories: ALL_CARD, magnetic, IC and RF.
 */
package app.swipe;

public enum CardType {
    ALL_CARD,
    MAGNETIC_CARD,
    IC_CARD,
    RF_CARD;
}
