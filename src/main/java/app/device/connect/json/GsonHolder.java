/*
 * Shares one Gson instance and offers null-tolerant string tests.
 */
package app.device.connect.json;

import com.google.gson.Gson;

/**
 * The shared Gson instance and the string checks of the card-reader screens.
 */
public final class GsonHolder {
    /**
     * The field is public and not final, so reassigning it changes the instance for every caller.
     */
    public static Gson gson = new Gson();

    public static boolean isNotEmpty(String text) {
        // Whitespace counts as empty: "  " gives false.
        return text != null && text.trim().length() > 0;
    }

    /** A message that reports success, such as "Transaction successful". */
    public static boolean isSuccess(String message) {
        // Case is ignored, so "SUCCESS" matches.
        return isNotEmpty(message) && message.toLowerCase().contains("success");
    }
}
