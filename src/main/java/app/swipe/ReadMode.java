/*
 * Four read modes tagged 1 to 4; the constructor does not store the tag.
 */
package app.swipe;

public enum ReadMode {
    SIGNALE(1),
    DOUBLE(2),
    DOUBLEMAG(3),
    SIGNALEMAG(4);

    ReadMode(int value) {}
}
