/*
 * Success consumer that folds a loaded BookPagedResult into the repository's pagedResult through
 * Result.toSuccess with the previous state, then passes the updated state to loadCompletion.
 */
package app.books;

import app.core.Result;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

public final class PagedResultConsumer implements io.reactivex.functions.Consumer {
    public final DefaultBooksRepository owner;
    public final kotlin.jvm.functions.Function1 loadCompletion;
    public PagedResultConsumer(DefaultBooksRepository instance, kotlin.jvm.functions.Function1 completion) {
        owner = instance;
        loadCompletion = completion;
    }
    @Override
    public final void accept(Object object) {
        DefaultBooksRepository repository = owner;
        kotlin.jvm.functions.Function1 loadCompletion = this.loadCompletion;
        BookPagedResult page = (BookPagedResult)object;
        Result prevState = repository.pagedResult;
        // The repository field is updated before the callback runs, so the callback receives the
        // same value the repository now holds.
        repository.pagedResult = Result.toSuccess(prevState, page, false, 2, null);
        loadCompletion.invoke(repository.pagedResult);
    }
}
