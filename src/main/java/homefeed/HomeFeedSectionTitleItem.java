/*
 * Title row for a home feed section, using the section's title at position 0 and view type 10.
 */
package homefeed;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

public final class HomeFeedSectionTitleItem extends TitleItem {
    public final HomeFeedSection homeFeedSection;

    /**
     * A null section throws NullPointerException when its title is read.
     */
    public HomeFeedSectionTitleItem(HomeFeedSection homeFeedSection) {
        super(homeFeedSection.title, 0);
        this.homeFeedSection = homeFeedSection;
    }

    @Override
    public int getViewType() {
        return 10;
    }
}
