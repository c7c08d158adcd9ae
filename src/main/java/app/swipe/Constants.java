package app.swipe;

/**
 * Reader settings shared by the connect code.
 */
public final class Constants {
    /** Audio setting of the reader link, read after an audio connect. */
    public static int audioSetting = 0;
}
