/*
 * Turns a license renewal response for a book already in the library into a license with an
 * optional message. A renewed license is fetched along with the renewal message. A purchase
 * requirement starts a new license request whose errors are handled for the library item and whose
 * result goes through TrialResponseMapper. Any other status keeps the stored license.
 */
package app.library2;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;

import app.analytics.ReadingCallbacks;
import app.download3.BookItem;
import app.trial.TrialResponseMapper;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class RenewLicenseMapper2 implements Function {
    public final Book book;
    public final BookItem libraryItem;
    public final OpenBookHelper owner;

    @Override // bp.Function
    public final Object apply(Object obj) {
        OpenBookHelper openBookHelper = owner;
        Book book = this.book;
        BookItem bookItem = libraryItem;
        BookRenewLicense bookRenewLicense = (BookRenewLicense) obj;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(book, "$book");
        Intrinsics.checkNotNullParameter(bookItem, "$myLibraryBookItem");
        Intrinsics.checkNotNullParameter(bookRenewLicense, "licenseRenew");
        // A null status throws NullPointerException here, before any branch is chosen.
        switch (bookRenewLicense.status) {
            case RENEWED:
                return openBookHelper.fetchLicense(bookItem, bookRenewLicense.message);
            case PURCHASE_REQUIRED:
                // ReadingCallbacks with kind 2 replaces request errors, and TrialResponseMapper
                // then sees the outcome together with this library item.
                return openBookHelper.requestLicense(book).onErrorResumeNext((io.reactivex.functions.Function) new ReadingCallbacks(bookItem, 2)).flatMap(new TrialResponseMapper(openBookHelper, bookItem, 1));
            default: {
                BookItem bookItem2 = bookItem;
                BookRenewLicense bookRenewLicense2 = bookRenewLicense;
                Single result = null;
                License license = bookItem2.license;
                if (license != null) {
                    result = Single.just(new OpenBookHelper.LicenseWithMessage(license, bookRenewLicense2.message));
                }
                // Any other status on an item with no stored license fails with this error instead
                // of yielding a null license.
                return result == null ? Single.error(new Exception("Renew license - License can not be null.")) : result;
            }
        }
    }

    public RenewLicenseMapper2(OpenBookHelper openBookHelper, Book book, BookItem bookItem) {
        this.owner = openBookHelper;
        this.book = book;
        this.libraryItem = bookItem;
    }
}
