/*
 * An immutable value holder: the constructor sets all five fields once. The nested listener
 * reports only a position, and callers map it back to their own entries.
 */
package jn;

/**
 * An entry of a popup or list menu: its id, title, the count shown beside the title and whether
 * it is the selected entry; data travels with the entry.
 */
public final class PopupMenuItem {
    public final int id;
    public final String title;
    public final String count;
    public final boolean selected;
    public final Object data;

    public PopupMenuItem(int id, String title, String count, boolean selected, Object data) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.selected = selected;
        this.data = data;
    }

    /** Told the position of the entry that was clicked. */
    public interface OnClickListener {
        void onItemClick(int position);
    }
}
