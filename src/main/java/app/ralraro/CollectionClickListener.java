/*
 * Captures a bookmarks screen, a service, a profile id and a collection, and on each click asks
 * the screen to open that collection with them.
 */
package app.ralraro;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

public final class CollectionClickListener implements View.OnClickListener {
    public final Collection collection;
    public final BookmarksFragment host;
    public final String profileId;
    public final Service service;

    /**
     * The values are fixed here, so each listener keeps opening the collection it was built with.
     */
    public CollectionClickListener(BookmarksFragment host, Service service, String profileId, Collection collection) {
        this.host = host;
        this.service = service;
        this.profileId = profileId;
        this.collection = collection;
    }

    @Override
    public final void onClick(View view) {
        this.host.openCollection(this.service, this.profileId, this.collection);
    }
}
