/*
 * Describes a top-level drawer entry, optionally carrying a section's entries.
 */
package app.main.core.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level drawer entry; with a section it is a group of the section's entries.
 */
public class NavItem {
    public String title;
    public int iconResId;
    /**
     * Starts empty rather than null, so a plain item has no entries.
     */
    public List<NavSubItem> subItems = new ArrayList<>();

    public NavItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public NavItem(String title, int iconResId, NavSection section) {
        this(title, iconResId);
        // Shares the section's list instead of copying it, so later changes to either list show in
        // both.
        subItems = section.subItems;
    }
}
