/*
 * Spacer with view type Integer.MAX_VALUE - 1, just below JsonItem's, and an identity-based id.
 */
package homefeed;

public final class SpacerItem implements Item {
    @Override
    public int getViewType() {
        return 2147483646;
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
