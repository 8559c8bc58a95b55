/*
 * Maps an offline id from the upstream step to a new Collection carrying that id, the captured
 * name and visibility flag, and status 2. A fresh object is built for every id received.
 */
package comments;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

public final class CollectionFactory implements io.reactivex.functions.Function {
    public final String name;
    public final boolean isPublic;

    @Override
    public final Object apply(Object value) {
        String name = this.name;
        boolean isPublic = this.isPublic;
        Long offlineId = (Long) value;
        Collection collection = new Collection();
        collection.offlineId = offlineId;
        collection.name = name;
        collection.isPublic = isPublic;
        collection.status = 2;
        return collection;
    }

    public CollectionFactory(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }
}
