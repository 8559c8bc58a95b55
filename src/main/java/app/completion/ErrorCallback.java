/*
 * RxJava success consumer for an issue ids load. With kind 6 the list is wrapped in a
 * Result.Success and replaces the loader's idsResource.
 */
package app.completion;

import app.core.Result;
import app.issues.IssueIdsLoader;

import java.util.List;

/**
 * Success of an issue ids load (kind 6): stores the ids on the loader, so later loads return them
 * without a request.
 */
public final class ErrorCallback implements io.reactivex.functions.Consumer<List<String>> {
    public final IssueIdsLoader loader;
    public final int kind;

    public ErrorCallback(IssueIdsLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void accept(List<String> ids) {
        // Any other kind leaves idsResource untouched.
        if (kind == 6) {
            loader.idsResource = new Result.Success<>(ids, false);
        }
    }
}
