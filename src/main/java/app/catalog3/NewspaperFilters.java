/*
 * Both factory methods call FilterFactory.createAllFilter on each use, so create and createDefault
 * give the same kind of all-newspapers filter.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** The filters the catalog starts from: every newspaper of the default source. */
public final class NewspaperFilters {
    private NewspaperFilters() {
    }

    public static NewspaperFilter create() {
        return FilterFactory.createAllFilter();
    }

    public static NewspaperFilter createDefault() {
        return FilterFactory.createAllFilter();
    }
}
