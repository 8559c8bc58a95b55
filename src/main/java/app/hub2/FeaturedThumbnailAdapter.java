/*
 * Sets up the parent thumbnail list for featured publications with the Featured filter mode. Each
 * publication becomes a newspaper thumbnail cell built from the stored mode, base URL, page width,
 * page height and subscription. Every thumbnail view it creates has its control panel shown or
 * hidden according to a boolean resource.
 */
package app.hub2;

import android.graphics.Point;
import android.view.ViewGroup;

import app.catalog3.Publication;
import io.reactivex.disposables.CompositeDisposable;
import app.thumbnails.NewspaperThumbnailItem;
import app.thumbnails.ThumbnailItem;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

public final class FeaturedThumbnailAdapter extends NewspaperItem {
    public FeaturedThumbnailAdapter(String baseUrl, Point pageSize, CompositeDisposable subscription) {
        super(baseUrl, pageSize, true, subscription, NewspaperFilter.FilterMode.Featured, null, 96);
    }

    @Override
    public ThumbnailItem createCellModel(Publication newspaper) {
        return new NewspaperThumbnailItem(newspaper, this.mode, this.baseUrl, this.pageSize.x, this.pageSize.y, this.subscription, false);
    }

    @Override
    public ThumbnailView createThumbnailView(ViewGroup parent) {
        ThumbnailView createThumbnailView = super.createThumbnailView(parent);
        // A boolean resource can differ per device configuration, so layouts decide whether
        // featured cells show the panel while the parent does the rest of the view setup.
        createThumbnailView.setShowControlPanel(createThumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        return createThumbnailView;
    }
}
