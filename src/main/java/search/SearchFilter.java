/*
 * Base for filters that get their results as an Observable from a query string and publish them
 * through a typed holder. The framework's CharSequence-based hooks are shut off: one throws and
 * the other does nothing.
 */
package search;

import android.widget.Filter;

import io.reactivex.Observable;

public abstract class SearchFilter<T extends Holder> extends Filter {

    public abstract Observable<SearchAdapter.SearchResultHolder> performFiltering(String query);

    public abstract void publishResults(T holder);

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {}
}
