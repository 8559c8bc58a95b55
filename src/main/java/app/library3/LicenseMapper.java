package app.library3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.catalog6.ResponseMapper;
import app.di3.AppComponent;
import app.download3.BookItem;
import app.library2.OpenBookHelper;
import app.mylibrary.MyLibraryItemDbAdapter;
import bp.Function;
import lq.Intrinsics;

/**
 * Function chosen by kind: 0 wraps a library sync in a completable, any other kind applies a book
 * license.
 */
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
                gp.g_2 g2 = new gp.g_2(new TaskRunnable(target, service, isSelected, 0));
                // The sync runs on the scheduler from up.a_2.c.
                yo.b_2 completable = g2.w(up.a_2.c);
                return new gp.n_2(completable);
            }
            default: {
                final OpenBookHelper this$0 = (OpenBookHelper) target;
                final boolean isWishlist = flag;
                final yp.h_2 pair = (yp.h_2) value;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(pair, "<name for destructuring parameter 0>");
                Book bookWithContent = (Book) pair.a;
                OpenBookHelper.LicenseInfo info = (OpenBookHelper.LicenseInfo) pair.b;
                Intrinsics.e(bookWithContent, "bookWithContent");
                License license = info.license;
                // An existing item is updated in place; otherwise a new item is inserted and added
                // to the library.
                BookItem bookItem = this$0.findBookItem(bookWithContent);
                if (bookItem != null) {
                    this$0.applyLicense(bookItem, license, isWishlist);
                    this$0.saveItem(bookItem);
                    MyLibraryItemDbAdapter.updateItem(bookItem);
                } else {
                    // This is redundant but keeps the null check below as the single path for
                    // creating a new item.
                    bookItem = null;
                }
                if (bookItem == null) {
                    bookItem = new BookItem(bookWithContent, license);
                    this$0.applyLicense(bookItem, license, isWishlist);
                    this$0.saveItem(bookItem);
                    BookItem it = bookItem;
                    // The row id from the insert is kept on the item for later updates.
                    it.rowId = MyLibraryItemDbAdapter.insertItem(bookItem);
                    AppComponent.getInstance().getLibrary().addItem(it);
                }
                yo.u_2 just = yo.u_2.s(bookItem);
                ResponseMapper mapper = new ResponseMapper(info, 2);
                // Emits the book item mapped together with the license info.
                return new lp.q_2<>(just, mapper);
            }
        }
    }
}
