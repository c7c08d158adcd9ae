package app.swipe;

import java.util.HashMap;
import java.util.Map;

/**
 * What the reader library reports to the screen that drives it.
 */
public interface ScreenCallback {
    void onDeviceNotFound();

    /** A failed or refused request, by the library's error code (1001 no reply, 1008 busy, ...). */
    void onError(int code);

    void onCancelled();

    /** The reader waits for a card. */
    void onCardSwip();

    /** TERMINALSN, INIT, KSN and MPOS of the connected reader. */
    void onDeviceInfo(HashMap<String, String> info);

    /** CARDNUMBER, EXPIRED, TRACK2, NEEDPIN, ... of the card read. */
    void onCardRead(Map<String, String> card);
}
