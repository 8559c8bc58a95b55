/*
 * Trailing list entry with view type 25, no title and an identity-based id.
 */
package homefeed;

public final class TrailingItem implements Item {
    @Override
    public int getViewType() {
        return 25;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }
}
