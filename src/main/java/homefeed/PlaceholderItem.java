/*
 * Placeholder with view type 5 and the fixed id 0, so every placeholder shares that id.
 */
package homefeed;

public final class PlaceholderItem implements Item {
    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getItemId() {
        return 0L;
    }
}
