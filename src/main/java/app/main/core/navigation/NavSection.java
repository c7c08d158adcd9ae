/*
 * Turns a list of titles into entries in the same order; subclasses only pass their titles.
 */
package app.main.core.navigation;

import java.util.ArrayList;

/**
 * A drawer section: the titles of the entries listed under its group.
 */
public abstract class NavSection {
    public final ArrayList<NavSubItem> subItems = new ArrayList<>();

    /**
     * No titles gives an empty list, and duplicate titles are kept.
     */
    protected NavSection(String... titles) {
        for (String title : titles) {
            subItems.add(new NavSubItem(title));
        }
    }
}
