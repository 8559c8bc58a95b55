/*
 * Wraps one home feed section as a view type 11 item; both fields hold the same section.
 */
package homefeed;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

public final class HomeFeedSectionItem implements Item {
    public final HomeFeedSection homeFeedSection;
    public final HomeFeedSection section;

    public HomeFeedSectionItem(HomeFeedSection homeFeedSection) {
        this.homeFeedSection = homeFeedSection;
        this.section = homeFeedSection;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Uses the identity hash code, so two items for the same section get different ids.
     */
    @Override
    public long getItemId() {
        return hashCode();
    }
}
