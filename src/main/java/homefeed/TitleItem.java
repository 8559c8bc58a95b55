/*
 * Base title row holding a title and a position, with view type 1.
 */
package homefeed;

public class TitleItem implements Item {
    public final String title;

    public final int position;

    public TitleItem(String title, int position) {
        this.title = title;
        this.position = position;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Returns null whatever the title field holds. Being final, neither this nor the
     * identity-based id can be changed by subclasses such as HomeFeedSectionTitleItem.
     */
    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final long getItemId() {
        return hashCode();
    }
}
