/*
 * Declares a collection feed that passes true for both base-class flags and never reports more
 * pages to load.
 */
package app.feed2

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.model.Collection

class CollectionFeed(service: Service, profileId: String, collection: Collection) : CollectionFeed2(service, profileId, collection, true, true) {

    override fun canLoadMore(): Boolean {
        return false
    }
}
