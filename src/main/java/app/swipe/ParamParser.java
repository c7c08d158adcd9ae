/*
 * Splits connect strings into name/value pairs and holds the preset tables, which are looked up by
 * the phone's manufacturer and model.
 */
package app.swipe;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Connect strings of the form "name=value name=value", and the per-phone tuning presets keyed by
 * getPresetKey(): audio presets hold 12 values in the order setBpsBase, sendleading, sendleading2,
 * leadingnumber, dflag0, termtype, nMaxVolume, nfudu, npacklen, nsendpacksize, audioSource,
 * sendmode; Bluetooth presets hold the link type first. No phone has presets yet.
 */
public final class ParamParser {
    public static String logTag = "ParamParser";
    public static Map<String, int[]> presets = new HashMap<>();
    public static Map<String, int[]> macPresets = new HashMap<>();
    public static int[] defaults = new int[12];

    /** The phone's manufacturer and model, e.g. "Google Pixel 7". */
    public static String getPresetKey() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<>();
        // Pairs are split on any run of whitespace. A piece with no '=' or starting with '=' is
        // skipped, a value may be empty, and a repeated name keeps its last value. E.g. "a=1 b= =2
        // c" gives {a=1, b=}, and empty text gives an empty map.
        for (String pair : text.trim().split("\\s+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
