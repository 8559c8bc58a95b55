/*
 * Function that ignores its input and returns the helper's isTimeInFuture result for the captured
 * book item, so a stream can replace its value with that check.
 */
package app.library2;

import app.download3.BookItem;

public final class ErrorRecoveryFunction
implements io.reactivex.functions.Function {
    public final OpenBookHelper owner;
    public final BookItem item;

    public final Object apply(Object object) {
        OpenBookHelper helper = this.owner;
        BookItem bookItem = this.item;
        return helper.isTimeInFuture(bookItem);
    }

    public ErrorRecoveryFunction(OpenBookHelper helper, BookItem bookItem) {
        this.owner = helper;
        this.item = bookItem;
    }
}
