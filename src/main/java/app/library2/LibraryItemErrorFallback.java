/*
 * Error fallback for a license Single: when a library item exists, the error is dropped and the
 * item is reloaded through the owner; with no item, the same error is emitted again unchanged.
 */
package app.library2;

import io.reactivex.functions.Function;
import app.download3.BookItem;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class LibraryItemErrorFallback implements Function {
    public final BookItem libraryItem;
    public final OpenBookHelper owner;

    @Override // bp.Function
    public final Object apply(Object obj) {
        BookItem bookItem = libraryItem;
        OpenBookHelper openBookHelper = owner;
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(th, "it");
        return bookItem != null ? openBookHelper.loadLibraryItem(bookItem) : Single.error(th);
    }

    public LibraryItemErrorFallback(BookItem bookItem, OpenBookHelper openBookHelper) {
        this.libraryItem = bookItem;
        this.owner = openBookHelper;
    }
}
