/*
 * Wraps an ad slot as an item with view type 26 and no title.
 */
package homefeed;

import ads.AdSlot;

public final class ModelItem implements Item {
    public final AdSlot adSlot;

    public ModelItem(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public int getViewType() {
        return 26;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The id is whatever the ad slot's hashCode returns; a null slot throws here.
     */
    @Override
    public long getItemId() {
        return adSlot.hashCode();
    }
}
