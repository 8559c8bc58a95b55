/*
 * Success side effect that CachedBookResultMapper attaches to a network request. It keeps only the
 * repository and filter, and the page and query arguments are dropped. On each result it only
 * requires the repository's contentApi to be non-null, throwing NullPointerException otherwise,
 * and it does not read the result itself.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

public final class FilteredResultConsumer implements io.reactivex.functions.Consumer {
    public final DefaultBooksRepository owner;
    public final NewspaperFilter newspaperFilter;
    public FilteredResultConsumer(DefaultBooksRepository instance, int i, String query, NewspaperFilter filter) {
        owner = instance;
        newspaperFilter = filter;
    }
    @Override
    public final void accept(Object object) {
        DefaultBooksRepository repository = owner;
        Objects.requireNonNull(repository.contentApi);
    }
}
