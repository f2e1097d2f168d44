package model;

/**
 * One entry of a picture list, such as a widget form on the widget screen: its title, its image
 * and whether it is the selected entry.
 */
public final class ListItem {
    public final String title;
    public final int iconRes;
    public boolean selected;

    public ListItem(String title, int iconRes, boolean selected) {
        this.title = title;
        this.iconRes = iconRes;
        this.selected = selected;
    }
}
