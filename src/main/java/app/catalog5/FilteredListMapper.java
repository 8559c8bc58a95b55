/*
 * Maps a loaded list of services into the order given by the filter's sortOrder, passing an empty
 * list as the third argument where SearchResultBuilder passes the filter's priorityItems.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog3.FilterFactory;

public final class FilteredListMapper implements io.reactivex.functions.Function {
    public final NewspaperFilter filter;

    public FilteredListMapper(NewspaperFilter filter) {
        this.filter = filter;
    }

    @Override
    public final Object apply(Object obj) {
        NewspaperFilter newspaperFilter = this.filter;
        List list = (List) obj;
        return FilterFactory.sortServices(list, newspaperFilter.sortOrder, kotlin.collections.EmptyList.INSTANCE);
    }
}
