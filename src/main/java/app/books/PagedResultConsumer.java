package app.books;

import app.core.Result;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

/**
 * Merges each newly loaded page into the repository state and passes the merged state to the
 * callback.
 */
public final class PagedResultConsumer implements bp.e {
    public final DefaultBooksRepository owner;
    public final kq.l_2 loadCompletion;
    public PagedResultConsumer(DefaultBooksRepository instance, kq.l_2 completion) {
        owner = instance;
        loadCompletion = completion;
    }
    @Override
    public final void accept(Object object) {
        DefaultBooksRepository repository = owner;
        kq.l_2 loadCompletion = this.loadCompletion;
        BookPagedResult page = (BookPagedResult)object;
        Result prevState = repository.pagedResult;
        // Replaces the stored state before notifying, so the callback sees the merged result.
        repository.pagedResult = Result.update(prevState, page, false, 2, null);
        loadCompletion.invoke(repository.pagedResult);
    }
}
