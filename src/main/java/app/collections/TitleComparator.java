/*
 * Orders collections by name, case-sensitively. CollectionsParser sorts with it first, so names
 * equal when case is ignored keep a fixed order.
 */
package app.collections;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Comparator;

public final class TitleComparator implements Comparator<Collection> {
    public static final TitleComparator INSTANCE = new TitleComparator();

    @Override
    public final int compare(Collection collection, Collection collection2) {
        return collection.name.compareTo(collection2.name);
    }
}
