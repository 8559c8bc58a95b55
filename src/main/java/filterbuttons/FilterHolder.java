/*
 * A mutable slot for the current newspaper filter; it has no synchronization of its own, and the
 * filter stays null until first set.
 */
package filterbuttons;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Holds the filter built from the current services; callers lock the holder while they set it. */
public final class FilterHolder {
    public NewspaperFilter filter;

    public final NewspaperFilter getFilter() {
        return filter;
    }

    public final void setFilter(NewspaperFilter filter) {
        this.filter = filter;
    }
}
