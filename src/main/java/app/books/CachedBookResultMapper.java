/*
 * Serves a cached page when it has books and otherwise falls back to a request. With no cached
 * books, it calls the request function with page, query and filter, and attaches a
 * FilteredResultConsumer to the resulting Single's success.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import io.reactivex.Single;

public final class CachedBookResultMapper implements io.reactivex.functions.Function {
    public final kotlin.jvm.functions.Function3 request;
    public final int page;
    public final String query;
    public final NewspaperFilter filter;
    public final DefaultBooksRepository owner;

    public CachedBookResultMapper(kotlin.jvm.functions.Function3 request, int i, String query, NewspaperFilter newspaperFilter, DefaultBooksRepository instance) {
        this.request = request;
        page = i;
        this.query = query;
        filter = newspaperFilter;
        owner = instance;
    }

    @Override
    public final Object apply(Object object) {
        kotlin.jvm.functions.Function3 request = this.request;
        int page = this.page;
        String query = this.query;
        NewspaperFilter filter = this.filter;
        DefaultBooksRepository repository = owner;
        BookPagedResult cachedBookPagedResult = (BookPagedResult)object;

        // For example, a cached result with 3 books is re-emitted as is, while one with 0 books
        // triggers request.invoke(page, query, filter); the function must return a Single or the
        // cast throws.
        return !cachedBookPagedResult.getBooks().isEmpty() ?
            Single.just(cachedBookPagedResult) :
            ((Single)request.invoke(Integer.valueOf(page), query, filter)).doOnSuccess(new FilteredResultConsumer(repository, page, query, filter));
    }
}
