package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import yo.u_2;

/**
 * Serves a cached page when it holds books, and falls back to the request otherwise.
 */
public final class CachedBookResultMapper implements bp.h_2 {
    public final kq.q_2 request;
    public final int page;
    public final String query;
    public final NewspaperFilter filter;
    public final DefaultBooksRepository owner;

    public CachedBookResultMapper(kq.q_2 request, int i, String query, NewspaperFilter newspaperFilter, DefaultBooksRepository instance) {
        this.request = request;
        page = i;
        this.query = query;
        filter = newspaperFilter;
        owner = instance;
    }

    @Override
    public final Object apply(Object object) {
        kq.q_2 request = this.request;
        int page = this.page;
        String query = this.query;
        NewspaperFilter filter = this.filter;
        DefaultBooksRepository repository = owner;
        BookPagedResult cachedBookPagedResult = (BookPagedResult)object;

        // An empty cached page counts as a miss and sends the page, query and filter to the
        // request.
        return !cachedBookPagedResult.getBooks().isEmpty() ?
            u_2.s(cachedBookPagedResult) :
            ((u_2)request.h(Integer.valueOf(page), query, filter)).m(new FilteredResultConsumer(repository, page, query, filter));
    }
}
