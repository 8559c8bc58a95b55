/*
 * Adapts BannersView callbacks to the HubAdapter listener: selecting a banner becomes a
 * section-link click, and closing the banners becomes a see-all request over a books filter.
 */
package app.hub2;

import app.catalog3.FilterFactory;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.BannersView;

public class BannersListener implements BannersView.BannersListener {

    public final HubAdapter owner;

    public BannersListener(HubAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onBannerSelected(String id, String informationUrl) {
        if (owner.listener != null) {
            owner.listener.onSectionLinkClick(id, informationUrl);
        }
    }

    @Override
    public void onBannersClosed() {
        // A new books filter is built on every close from createBooksFilter with the arguments
        // shown, then wrapped as a hub filter item.
        HubItem.NewspaperFilter filter = new HubItem.NewspaperFilter(FilterFactory.createBooksFilter(null, 3));
        if (owner.listener != null) {
            owner.listener.onSeeAllClick(filter);
        }
    }
}
