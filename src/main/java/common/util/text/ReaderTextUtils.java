/*
 * Static helpers for building and joining strings, checking for non-empty text, showing short
 * toasts and writing debug logs, including a hex dump of byte arrays through ProtocolUtils.
 */
package common.util.text;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Small string and log helpers of the card-reader library.
 */
public final class ReaderTextUtils {

    /** A builder that starts with text, for chained appends. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        // A null argument becomes the text "null", as Java string concatenation does.
        return first + second;
    }

    /** Logs msg under tag and returns a new, empty result map. */
    public static HashMap<String, String> logNewMap(String tag, String msg) {
        Log.d(tag, msg);
        return new HashMap<>();
    }

    /** Appends the bytes in hex to prefix and logs it under tag; null logs "null". */
    public static void logHex(byte[] bytes, StringBuilder prefix, String tag) {
        // The caller's builder is changed in place, so the prefix keeps the appended hex
        // afterwards.
        Log.d(tag, prefix.append(bytes == null ? "null" : app.swipe.ProtocolUtils.toHexString(bytes)).toString());
    }

    /** True for a non-null, non-empty string. */
    public static boolean isValid(String text) {
        return text != null && text.length() > 0;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
