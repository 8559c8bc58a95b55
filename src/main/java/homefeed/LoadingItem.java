/*
 * Loading indicator with view type 6 and the fixed id 6, so all loading items share one id.
 */
package homefeed;

public final class LoadingItem implements Item {
    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getItemId() {
        return 6L;
    }
}
