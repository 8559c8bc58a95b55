/*
 * Rx function that ignores its upstream value and returns a Single built from a
 * BookCacheResetCallable, so the cache-reset check runs only when that Single is subscribed.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.Single;

public final class BookListMapper implements io.reactivex.functions.Function {
    public final DefaultBooksRepository owner;
    public final int page;
    public final String query;
    public final NewspaperFilter filter;
    public BookListMapper(DefaultBooksRepository instance, int i, String query, NewspaperFilter newspaperFilter) {
        owner = instance;
        page = i;
        this.query = query;
        filter = newspaperFilter;
    }
    @Override
    public final Object apply(Object obj) {
        DefaultBooksRepository repository = owner;
        int page = this.page;
        String query = this.query;
        NewspaperFilter newspaperFilter = this.filter;

        // Single.fromCallable defers the callable until subscription, and each subscription runs
        // it again.
        return Single.fromCallable(new BookCacheResetCallable(repository, page, query, newspaperFilter));
    }
}
