/*
 * Orders Bundle objects from highest to lowest sort order, because the second argument's value is
 * compared against the first's.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

public final class BundleComparator<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare(((Bundle) o2).getSortOrder(), ((Bundle) o1).getSortOrder());
    }
}
