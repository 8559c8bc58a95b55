package app.catalog4;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

/**
 * Order is reversed by passing o2 first, so a higher sort order comes first.
 */
public final class BundleComparator<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return a8.l0_2.c(((Bundle) o2).getSortOrder(), ((Bundle) o1).getSortOrder());
    }
}
