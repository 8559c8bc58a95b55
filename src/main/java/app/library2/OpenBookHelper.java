/*
 * Chains Rx steps over the book repository to get a book ready to read. open refreshes the book,
 * hands it to BookLicenseLoader and LicenseMapper, and maps the result through
 * ArticleImageHandler. The openBook overloads subscribe on the main thread and report through
 * consumers. A book's library item is found by a linear scan of the library that AppComponent
 * holds, and license changes go back through setLicense and MyLibraryItemDbAdapter.
 */
package app.library2;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import java.util.Date;

import app.books.BookRepository;
import app.core.ServiceRepository;
import app.di3.AppComponent;
import app.download3.BookItem;
import app.library3.IssueItem;
import app.library3.LicenseMapper;
import app.mylibrary.MyLibraryItemDbAdapter;
import io.reactivex.Single;
import android.app.Activity;
import app.books.BookMessageConsumer;
import app.books.OpenBookErrorConsumer;
import com.evsanor.pressreader.android.core.RouterFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens books: the book is refreshed, its license is reused while valid, fetched again once expired,
 * or requested (bought when the book is paid) when none is stored; the library item is created or
 * updated with the license before the book is handed on.
 */
public final class OpenBookHelper {
    public final BookRepository bookService;
    public final ServiceRepository serviceRepository;

    public OpenBookHelper(BookRepository bookService, ServiceRepository serviceRepository) {
        this.bookService = bookService;
        this.serviceRepository = serviceRepository;
    }

    /** Opens a book, renewing its license first when forceRenew is set. */
    @SuppressWarnings("unchecked")
    public final Single<BookDetails> open(Book book, boolean forceRenew) {
        // The double cast only changes the static type and checks nothing, so a wrong element type
        // fails where it is used. Nothing runs until subscription. forceRenew reaches only
        // BookLicenseLoader, while LicenseMapper always gets false and 1.
        return (Single<BookDetails>) (Single) bookService.refreshBook(book)
                .flatMap(new BookLicenseLoader(this, forceRenew))
                .flatMap(new LicenseMapper(this, false, 1))
                .map(ArticleImageHandler.instance);
    }

    /**
     * Opens a book from a thumbnail: its license is checked or renewed, a renew message is shown
     * first when there is one, then onOpened gets the details; errors are shown in the activity.
     */
    public final void openBook(Book book, boolean isSample, Activity activity, RouterFragment router,
            Function1 onOpened, CompositeDisposable subscription) {
        // The subscription goes into the caller's CompositeDisposable, so disposing it cancels the
        // open. Both consumers run on the main thread and get kind 1.
        subscription.add(open(book, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookMessageConsumer(this, activity, onOpened, 1), new OpenBookErrorConsumer(this, activity, router, 1)));
    }

    /** Opens a book in the book reader once its license is in order. */
    public final void openBook(Book book, Activity activity, RouterFragment router, CompositeDisposable subscription) {
        // isSample is false, and the callback ignores the details: it starts the reader intent
        // built for the book itself.
        openBook(book, false, activity, router, details -> {
            activity.startActivity(AppComponent.getInstance().getSettingsStore().createBookIntent(book, false));
            return Unit.INSTANCE;
        }, subscription);
    }

    /** Opens the library's book with this id. */
    public final Single<BookDetails> open(String bookId, boolean forceRenew) {
        // Takes the first library item whose book matches bookId by either id or bookId. bookId
        // must not be null, or the equals call throws.
        for (IssueItem item : AppComponent.getInstance().getLibrary().getItems()) {
            if (item instanceof BookItem) {
                Book book = ((BookItem) item).book;
                if (book != null && (bookId.equals(book.id) || bookId.equals(book.bookId))) {
                    return open(book, forceRenew);
                }
            }
        }
        // No match fails the Single rather than throwing, so the error reaches the subscriber's
        // error path.
        return Single.error(new IllegalArgumentException("No book " + bookId));
    }

    /** The library item holding this book, or null. */
    public final BookItem findLibraryItem(Book book) {
        // Unlike open(String, boolean), this matches on id only and skips stored books with a null
        // id. A book whose own id is null finds no item.
        for (IssueItem item : AppComponent.getInstance().getLibrary().getItems()) {
            if (item instanceof BookItem) {
                Book stored = ((BookItem) item).book;
                if (stored != null && stored.id != null && stored.id.equals(book.id)) {
                    return (BookItem) item;
                }
            }
        }
        return null;
    }

    public final BookItem findBookItem(Book book) {
        return findLibraryItem(book);
    }

    /** The item's stored license, once the item is saved. */
    public final Single<LicenseWithMessage> loadLibraryItem(BookItem bookItem) {
        // fromCallable puts off the save until subscription and runs it again for each subscriber.
        return Single.fromCallable(() -> {
            saveItem(bookItem);
            // The stored license may be null. The message is always null here, because nothing was
            // renewed.
            return new LicenseWithMessage(bookItem.license, null);
        });
    }

    /** Fetches the item's license again and keeps it on the item. */
    public final Single<LicenseWithMessage> fetchLicense(BookItem bookItem, BookRenewLicenseMessage message) {
        // Calls getLicense without a forced renewal. Setting, saving and the row update all run
        // inside map, on whatever thread getLicense emits.
        return bookService.getLicense(bookItem.book, false).map(license -> {
            applyLicense(bookItem, license, false);
            saveItem(bookItem);
            MyLibraryItemDbAdapter.updateItem(bookItem);
            // The caller's message travels with the new license.
            return new LicenseWithMessage(license, message);
        });
    }

    /** Gets access to a book with no stored license: a paid book is bought first. */
    public final Single<Object> requestLicense(Book book) {
        // ServiceCallTask gets this helper, the book and kind 0.
        return bookService.getBookDetails(book).flatMap(new ServiceCallTask(this, book, 0));
    }

    /** The item's license while it has not expired; an expired one fails. */
    public final Single<LicenseWithMessage> isTimeInFuture(BookItem bookItem) {
        // A missing license, period or expiry date all count as expired. E.g. an expiry one second
        // ago fails, and one tomorrow passes.
        License license = bookItem.license;
        Date expiresAt = license != null && license.period != null ? license.period.expiresAt : null;
        // The time is checked when this method is called, not on subscription, so a Single kept
        // for later keeps this answer.
        if (expiresAt != null && expiresAt.after(new Date())) {
            return Single.just(new LicenseWithMessage(license, null));
        }
        return Single.error(new IllegalStateException("The book license has expired"));
    }

    /** A fresh copy of the book was loaded: its library item, if any, keeps it and is saved. */
    public final void onBookLoaded(Book book) {
        // Matched by id only, through findLibraryItem. A book that is not in the library changes
        // nothing.
        BookItem item = findLibraryItem(book);
        if (item != null) {
            // The fresh book replaces the stored one before the item is saved and its row updated.
            item.book = book;
            saveItem(item);
            MyLibraryItemDbAdapter.updateItem(item);
        }
    }

    /** Drops the book's library item and its downloaded content. */
    public final void removeBook(Book book) {
        BookItem item = findLibraryItem(book);
        if (item != null) {
            // The content is deleted first, then the item leaves the library list, then the table.
            item.deleteIssue();
            AppComponent.getInstance().getLibrary().removeItem(item);
            MyLibraryItemDbAdapter.deleteItem(item);
        }
    }

    public final void applyLicense(BookItem bookItem, License license, boolean isWishlist) {
        bookItem.setLicense(license);
    }

    /** Keeps the item's stored metadata in step with its book and license. */
    public final void saveItem(BookItem bookItem) {
        bookItem.setLicense(bookItem.license);
    }

    /** A license with the message to show with it (after a renewal), if any. */
    public static final class LicenseWithMessage {
        /**
         * Null from loadLibraryItem and isTimeInFuture. fetchLicense passes on its caller's
         * message.
         */
        public final License license;
        public final BookRenewLicenseMessage message;

        public LicenseWithMessage(License license, BookRenewLicenseMessage message) {
            this.license = license;
            this.message = message;
        }
    }

    /** An opened book: its library item and the license it was opened with. */
    public static final class BookDetails {
        public final BookItem bookItem;
        public final LicenseWithMessage renewLicense;

        public BookDetails(BookItem bookItem, LicenseWithMessage renewLicense) {
            this.bookItem = bookItem;
            this.renewLicense = renewLicense;
        }
    }
}
