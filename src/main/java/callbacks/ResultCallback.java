/*
 * Rx success consumer that wraps the reply in a Result.Success, stores it in the view model's
 * articlesResource field, and hands that same stored object to the callback.
 */
package callbacks;

import java.util.List;

import app.catalog5.SearchViewModel;
import app.core.Result;
import kotlin.jvm.functions.Function1;

/**
 * The success end of a search history request (kind 3): the list becomes the repository's stored
 * result, which is then handed to the callback.
 */
public final class ResultCallback implements io.reactivex.functions.Consumer<Object> {
    public final SearchViewModel repository;
    public final Function1 callback;
    public final int kind;

    public ResultCallback(SearchViewModel repository, Function1 callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Stored before the callback runs, so the callback already sees the new value if it reads
        // the field. The value must be a List, or the cast throws.
        repository.articlesResource = new Result.Success<>((List) value, false);
        callback.invoke(repository.articlesResource);
    }
}
