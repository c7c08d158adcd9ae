/*
 * Compares keys with String.compareTo, which is case-sensitive and goes character by character, so
 * "10" sorts before "9" ascending; descending just negates the result.
 */
package app.core.net;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by key, ascending or descending.
 */
public final class MapEntryComparator implements Comparator<Map.Entry<String, String>> {
    public final boolean ascending;

    public MapEntryComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        int order = a.getKey().compareTo(b.getKey());
        return ascending ? order : -order;
    }
}
