/*
 * RxJava error consumer for an issue ids load. With kind 3 it wraps the failure in a Result.Error
 * and replaces the loader's idsResource with it.
 */
package app.completion;

import app.core.Result;
import app.issues.IssueIdsLoader;

/**
 * Failure of an issue ids load (kind 3): stores a retryable error as the loader's ids.
 */
public final class CompletionCallback implements io.reactivex.functions.Consumer<Throwable> {
    public final IssueIdsLoader loader;
    public final int kind;

    public CompletionCallback(IssueIdsLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        // Other kinds let the error pass unrecorded.
        if (kind == 3) {
            loader.idsResource = new Result.Error<>(error);
        }
    }
}
