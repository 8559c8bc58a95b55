/*
 * Click handler bound to one collection row that passes the collection and its profile id to the
 * adapter's CollectionListener, and does nothing when no listener is set.
 */
package app.collections2;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionsAdapter.CollectionListener listener;

    public final Collection collection;

    public final String profileId;

    public CollectionClickListener(CollectionsAdapter.CollectionListener listener, Collection collection, String str) {
        this.listener = listener;
        this.collection = collection;
        this.profileId = str;
    }

    @Override
    public final void onClick(View view) {
        CollectionsAdapter.CollectionListener collectionListener = this.listener;
        // The collection and profile id must be non-null; a null throws here, before the listener
        // is even checked.
        Intrinsics.checkNotNullParameter(this.collection, "$collection");
        String str = this.profileId;
        Intrinsics.checkNotNullParameter(str, "$profileId");
        if (collectionListener == null) {
            return;
        }
        // The tap is routed to the listener's long-click handler, which in
        // CollectionSelectionListener opens the collection.
        collectionListener.onCollectionLongClick(this.collection, this.profileId);
    }
}
