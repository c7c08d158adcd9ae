/*
 * Stores one drawer entry's title, which is both its label and its navigation key.
 */
package app.main.core.navigation;

/**
 * One entry under a drawer group; MainActivity.navigateTo finds its screen by the title.
 */
public class NavSubItem {
    public String title;

    public NavSubItem(String title) {
        this.title = title;
    }
}
