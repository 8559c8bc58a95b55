/*
 * Decides how a book's license is obtained before opening, based on what the local library already
 * holds for that book. With no stored license it requests a new one. With a stored one it removes
 * the item and refetches, renews an expired license, or reuses the license while reloading the
 * library item. Every branch yields a Single that is finally mapped together with the book by
 * BookResultMapper.
 */
package app.library2;

import io.reactivex.functions.Function;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import app.download3.BookItem;
import analytics.CallbackDispatcher;
import books.BookResultMapper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.Date;

public final class BookLicenseLoader implements Function {
    public final OpenBookHelper owner;
    /**
     * When true, an item flagged needsReload skips removal and goes to the expiry check instead;
     * the flag is also passed on when a new license is requested.
     */
    public final boolean forceRenew;

    @Override // bp.Function
    public final Object apply(Object obj) {
        OpenBookHelper openBookHelper = owner;
        boolean forceRenew = this.forceRenew;
        Book book = (Book) obj;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(book, "bookWithContent");
        BookItem libraryItem = openBookHelper.findLibraryItem(book);
        License license = libraryItem != null ? libraryItem.license : null;
        Single result;
        if (license != null) {
            // The removal runs when the Single is subscribed, and the license is fetched again
            // from the book service only after it completes.
            if (libraryItem.needsReload && !forceRenew) {
                result = Single.fromCallable(new BookRemovalTask(openBookHelper, book)).flatMap(new BookRefreshMapper(openBookHelper, book, forceRenew));
            } else {
                long time = Calendar.getInstance().getTime().getTime();
                Date expiresAt = license.period.expiresAt;
                // A license without an expiry date counts as expiring at epoch 0, so it takes the
                // renew branch; e.g. expiresAt 1000 ms and now 2000 ms also renews.
                if (time > (expiresAt != null ? expiresAt.getTime() : 0L)) {
                    // A failed fetch is not the end of the stream: errors go to
                    // ErrorRecoveryFunction with the same library item.
                    result = openBookHelper.fetchLicense(libraryItem, null).onErrorResumeNext(new ErrorRecoveryFunction(openBookHelper, libraryItem));
                } else {
                    // the stored content is kept unless both sides have a content id and the ids differ
                    result = (libraryItem.book == null || libraryItem.book.content == null || libraryItem.book.content.id == null || book.content == null || book.content.id == null || Intrinsics.areEqual(libraryItem.book.content.id, book.content.id))
                            ? openBookHelper.loadLibraryItem(libraryItem).map(new CallbackDispatcher(license, 1))
                            : Single.fromCallable(new BookPageTask(openBookHelper, book, 0)).flatMap(new LicenseRefreshMapper(openBookHelper, libraryItem, license));
                }
            }
        } else {
            // Covers both a missing library item and an item without a license; the mapper
            // receives the library item even when it is null.
            result = openBookHelper.requestLicense(book).flatMap(new LicenseRequestMapper(openBookHelper, book, forceRenew, libraryItem));
        }
        return result.map(new BookResultMapper(book, 1));
    }

    public BookLicenseLoader(OpenBookHelper openBookHelper, boolean forceRenew) {
        this.owner = openBookHelper;
        this.forceRenew = forceRenew;
    }
}
