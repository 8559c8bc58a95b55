/*
 * Relays a region click from the region list to the filter view's current listener; unlike the
 * country and language forwarders, no filter is involved.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.hub2.RegionAdapter;

public final class PublicationsRegionForwarder implements RegionAdapter.OnRegionClickListener {
    public final PublicationsFilterView filterView;

    public PublicationsRegionForwarder(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override
    public final void onRegionClick(Region region) {
        // The listener is looked up per click, and a null listener drops the click. The region is
        // passed on without a null check.
        PublicationsFilterView.PublicationsFilterListener listener = this.filterView.getListener();
        if (listener != null) {
            listener.onRegionSelected(region);
        }
    }
}
