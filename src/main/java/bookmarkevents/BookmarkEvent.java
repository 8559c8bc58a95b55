/*
 * Immutable event pairing a changed Collection with the set of filter keys it belongs to. Both
 * references are stored as given, so the set is shared with the sender.
 */
package bookmarkevents;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Set;

/**
 * A bookmark collection changed: the collection, and the groups (filter keys) it belongs to, so a
 * bookmarks list showing another filter can update its title.
 */
public final class BookmarkEvent {
    public final Collection item;
    public final Set<String> filterKey;

    public BookmarkEvent(Collection item, Set<String> filterKey) {
        this.item = item;
        this.filterKey = filterKey;
    }
}
