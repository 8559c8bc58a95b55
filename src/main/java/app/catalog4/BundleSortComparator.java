/*
 * Sorts Bundle objects from highest to lowest sort order by passing the second bundle's value to
 * compareValues first.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

public final class BundleSortComparator<T> implements Comparator {

    @Override
    public int compare(Object firstBundle, Object secondBundle) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Bundle) secondBundle).getSortOrder(), ((Bundle) firstBundle).getSortOrder());
    }
}
