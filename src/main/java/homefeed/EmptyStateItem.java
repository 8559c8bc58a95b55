/*
 * Empty-state marker with no item type and view type 24; only code in this package can create it.
 */
package homefeed;

public final class EmptyStateItem extends TypedItem {
    protected EmptyStateItem() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 24;
    }
}
