/*
 * Stores one drawer group row for NavigationAdapter, which reads the title, icon and entries and
 * flips expanded when the row is tapped.
 */
package app.main.core.navigation;

import java.util.ArrayList;

/**
 * What the drawer list shows for one top-level entry: its title, icon and entries.
 */
public class NavGroup {
    public String title;
    public ArrayList<NavSubItem> subItems;
    public int iconResId;
    /**
     * Not set by the constructor, so each group starts collapsed.
     */
    public boolean expanded;

    public NavGroup(String title, ArrayList<NavSubItem> subItems, int iconResId) {
        this.title = title;
        // The list is stored as given, not copied.
        this.subItems = subItems;
        this.iconResId = iconResId;
    }
}
