/*
 * Turns the books-available flag into a first page. When true, it asks the repository for 20 books
 * with the filter and no lastId. When false, it returns an empty-constructed result without
 * touching the repository.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import io.reactivex.Single;

public final class FeaturedBooksMapper implements io.reactivex.functions.Function {
    public final DefaultBooksRepository owner;
    public final NewspaperFilter filter;
    public final int pageSize;
    public FeaturedBooksMapper(DefaultBooksRepository instance, NewspaperFilter newspaperFilter) {
        owner = instance;
        filter = newspaperFilter;
        pageSize = 20;
    }

    @Override
    public final Object apply(Object object) {
        DefaultBooksRepository repository = owner;
        NewspaperFilter newspaperFilter = filter;
        int i = pageSize;
        Boolean isBooksAvailable = (Boolean)object;

        // A null Boolean here would throw NullPointerException when unboxed.
        return isBooksAvailable ?
            repository.loadBooksPage(newspaperFilter, null, i) :
            Single.just(new BookPagedResult(null, null, null, 7, null));
    }
}
