/*
 * Small static helpers for building strings and inflating layouts; none of them keeps state.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small string-building helpers shared by the screens.
 */
public final class StringBuilders {

    /** A builder that starts with text, for chained appends. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        // A null argument is joined as the text "null".
        return first + second;
    }

    /** Inflates a list row or page layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater uses the parent's context, but the view is attached to root only when
        // attach is true.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
