/*
 * Orders pairs by the sort order of the NewspaperBundleInfo in each pair's second slot, highest
 * first, and ignores the first slot.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

import kotlin.Pair;

public final class NewspaperBundleInfoComparator<T> implements Comparator {

    @Override
    public int compare(Object firstBundle, Object secondBundle) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((NewspaperBundleInfo) ((Pair) secondBundle).getSecond()).sortOrder, ((NewspaperBundleInfo) ((Pair) firstBundle).getSecond()).sortOrder);
    }
}
