/*
 * A single click listener class that serves several screens. The variant decides what first and
 * second hold and what a tap does. Variants 0 to 2 pass second to a listener or actions object
 * read from first at tap time, and do nothing when that object is null. Variant 3 opens a gallery
 * on an article details view, and any other value hands a collection to a collection view holder.
 * Callers must pass objects of the types their variant casts to, or onClick throws
 * ClassCastException.
 */
package app.catalog.adapters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.catalog.CatalogItem;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.content.ContentItem;
import app.ui.images.BaseAction;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The owner whose listener, actions object or method receives the tap.
     */
    public final Object first;
    /**
     * The payload handed on to the owner's listener or method.
     */
    public final Object second;
    public final int variant;

    public ClickHandler(Object obj, Object obj2, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            // From ChannelsAdapter: second is the bound item, and it must be a NewspaperItem for
            // the cast inside to succeed.
            case 0:
                Intrinsics.checkNotNullParameter((ChannelsAdapter) this.first, "this$0");
                ContentItem contentItem = (ContentItem) this.second;
                ChannelsAdapter.Listener listener = ((ChannelsAdapter) this.first).listener;
                if (listener != null) {
                    listener.onChannelClicked(((ContentItem.NewspaperItem) contentItem).getValue());
                    break;
                }
                break;
            // Passes the captured product to the owner's bundle actions, if any are set.
            case 1:
                Intrinsics.checkNotNullParameter((BaseAction) this.first, "this$0");
                Intrinsics.checkNotNullParameter((IapProduct) this.second, "$iapProduct");
                BaseAction.BundleActions bundleActions = ((BaseAction) this.first).actions;
                if (bundleActions != null) {
                    bundleActions.onProductClicked((IapProduct) this.second);
                    break;
                }
                break;
            // Reports the captured filter to the toolbar's filter listener, if one is set.
            case 2:
                Intrinsics.checkNotNullParameter((PublicationsToolbar) this.first, "this$0");
                Intrinsics.checkNotNullParameter((NewspaperFilter) this.second, "$filter");
                PublicationsToolbar.OnFilterChangedListener onFilterChangedListener = ((PublicationsToolbar) this.first).getListener();
                if (onFilterChangedListener != null) {
                    onFilterChangedListener.onFilterChanged((NewspaperFilter) this.second);
                    break;
                }
                break;
            // Unlike the cases above, there is no null check here: the gallery is always
            // requested.
            case 3:
                ((ArticleDetailsView) this.first).showGallery((CatalogItem) this.second);
                break;
            // Any variant other than 0 to 3 lands here.
            default:
                ((BookmarkCollectionsAdapter.CollectionViewHolder) this.first).onCollectionClicked((Collection) this.second);
                break;
        }
    }
}
