/*
 * Rx mapping function with two behaviours chosen by kind. Kind 0 takes a Service and returns a
 * Completable that runs the catalog's sync for that service on an IO thread and turns any error
 * into completion. Any other kind takes a pair of book and license message and stores the license
 * on the matching library book, creating and inserting one when none exists. It then returns a
 * Single of that book, mapped through ResponseMapper built from the license message.
 */
package app.library3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.catalog6.ResponseMapper;
import app.di3.AppComponent;
import app.download3.BookItem;
import app.library2.OpenBookHelper;
import app.mylibrary.MyLibraryItemDbAdapter;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseMapper implements Function {
    public final boolean flag;
    public final Object target;
    public final int kind;

    public LicenseMapper(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: {
                MyLibraryCatalog target = (MyLibraryCatalog) this.target;
                boolean isSelected = flag;
                Service service = (Service) value;
                // TaskRunnable kind 0 calls target.syncWithService(service) only when the
                // Completable is subscribed, not while this function runs.
                io.reactivex.internal.operators.completable.CompletableFromAction g2 = new io.reactivex.internal.operators.completable.CompletableFromAction(new TaskRunnable(target, service, isSelected, 0));
                // The sync runs on the scheduler from Schedulers.io().
                io.reactivex.Completable completable = g2.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                // With an always-true predicate, every error is swallowed, so a failed sync for
                // one service completes normally instead of failing the stream it is part of.
                return new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(completable, io.reactivex.internal.functions.Functions.alwaysTrue());
            }
            default: {
                final OpenBookHelper this$0 = (OpenBookHelper) target;
                final boolean isWishlist = flag;
                final kotlin.Pair pair = (kotlin.Pair) value;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                Book bookWithContent = (Book) pair.getFirst();
                OpenBookHelper.LicenseWithMessage info = (OpenBookHelper.LicenseWithMessage) pair.getSecond();
                Intrinsics.checkNotNullExpressionValue(bookWithContent, "bookWithContent");
                License license = info.license;
                // An existing book is updated in place: the license is applied, the item is saved,
                // and its database row is updated.
                BookItem bookItem = this$0.findBookItem(bookWithContent);
                if (bookItem != null) {
                    this$0.applyLicense(bookItem, license, isWishlist);
                    this$0.saveItem(bookItem);
                    MyLibraryItemDbAdapter.updateItem(bookItem);
                } else {
                    bookItem = null;
                }
                // With no existing book, a new one is built from the book and license, inserted so
                // that its rowId holds the new row id, and then added to the library.
                if (bookItem == null) {
                    bookItem = new BookItem(bookWithContent, license);
                    this$0.applyLicense(bookItem, license, isWishlist);
                    this$0.saveItem(bookItem);
                    BookItem it = bookItem;
                    it.rowId = MyLibraryItemDbAdapter.insertItem(bookItem);
                    AppComponent.getInstance().getLibrary().addItem(it);
                }
                // Whichever item was updated or created is the one emitted, after mapping through
                // ResponseMapper with the same license message.
                io.reactivex.Single just = io.reactivex.Single.just(bookItem);
                ResponseMapper mapper = new ResponseMapper(info, 2);
                return new io.reactivex.internal.operators.single.SingleMap<>(just, mapper);
            }
        }
    }
}
