/*
 * BookRepository used when books are off. It reports itself disabled and every item unavailable,
 * and says books are not available. Listing and search get one empty-constructed BookPagedResult.
 * Each book, license, purchase, renewal and detail operation fails with a "Not supported."
 * exception. subscribe, clear and resetState do nothing, so the state stays the initial Loading
 * result.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;

import app.core.Result;
import app.download3.BookItem;

import book.access.BookAccessState;

import java.util.List;

import io.reactivex.Single;

public final class NoOpBookRepository implements BookRepository {
    public Result.Loading results = new Result.Loading<>();

    @Override
    public final Single<Book> refreshBook(Book book) {
        // Single.error delivers the exception to the subscriber on subscription rather than
        // throwing here.
        return Single.error(new Exception("Not supported."));
    }

    @Override
    public final void subscribe(kotlin.jvm.functions.Function1 loadCompletion) {}

    @Override
    public final Single<BookPagedResult> loadBooksPage(NewspaperFilter newspaperFilter, String lastId, int count) {
        return Single.just(new BookPagedResult(null, null, null, 7, null));
    }

    @Override
    public final void clear() {}

    @Override
    public final Single<kotlin.Unit> purchaseBook(BookPurchaseProduct bookPurchaseProduct) {
        return Single.error(new Exception("Not supported."));
    }

    @Override
    public final Result<BookPagedResult> getBooksState() {
        // The same Loading instance is returned on every call.
        return results;
    }

    @Override
    public final boolean isAvailable(BookItem bookItem) {
        return false;
    }

    @Override
    public final Single<Boolean> checkBooksAvailable() {
        // With false, FeaturedBooksMapper skips its repository call.
        return Single.just(false);
    }

    @Override
    public final List<Book> getBooks() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final Single<BookAccessState> getBookDetails(Book book) {
        return Single.error(new Exception("Not supported."));
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void resetState() {}

    @Override
    public final Single<License> getLicense(Book book, boolean canDownload) {
        return Single.error(new Exception("Not supported."));
    }

    @Override
    public final Single<BookPagedResult> searchBooks(String query, int count, String lastId) {
        return Single.just(new BookPagedResult(null, null, null, 7, null));
    }

    @Override
    public final Single<BookRenewLicense> renewLicense(Book book) {
        return Single.error(new Exception("Not supported."));
    }
}
