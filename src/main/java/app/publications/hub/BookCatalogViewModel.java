/*
 * Exposes a BookRepository's results as LiveData. reload subscribes with a callback that posts
 * each result to books, and the inner BookCache clears the repository and, for a full clear, the
 * posted page as well.
 */
package app.publications.hub;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import app.books.BookRepository;
import app.core.Result;

import kotlin.Unit;

/**
 * The books catalogue: its featured page, loaded through the books repository. The loaded books are
 * dropped when the resource URLs they were fetched from change.
 */
public final class BookCatalogViewModel extends ViewModel {
    public final MutableLiveData<Result<BookPagedResult>> books = new MutableLiveData<>();
    public final BookCache bookCache;

    public BookCatalogViewModel(BookRepository repository) {
        this.bookCache = new BookCache(repository);
    }

    /** Asks the repository for the featured page; the loaded page is posted to books. */
    public final void reload() {
        // postValue lets the repository call back from any thread. The lambda returns Unit to
        // match its Kotlin function type.
        bookCache.repository.subscribe(result -> {
            books.postValue(result);
            return Unit.INSTANCE;
        });
    }

    /** The books the repository has loaded for this catalogue. */
    public final class BookCache {
        /**
         * BookCache is an inner class, so clear can reach the outer view model's books.
         */
        public final BookRepository repository;

        BookCache(BookRepository repository) {
            this.repository = repository;
        }

        /** The loaded books go out of date: the next reload fetches them again; the shown page stays. */
        public final void invalidate() {
            repository.clear();
        }

        /** The loaded books are dropped, the shown page as well. */
        public final void clear() {
            // invalidate runs first, so the repository is already empty when observers see null.
            // Observers of books must handle a null value.
            invalidate();
            books.postValue(null);
        }
    }
}
