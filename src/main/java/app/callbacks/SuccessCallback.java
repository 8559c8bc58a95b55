/*
 * An RxJava subscribe hook. When the subscription is handed in and kind is 3, the loader's
 * idsResource becomes a new Loading result before any data arrives. For every other kind, accept
 * does nothing. The Disposable it receives is never read.
 */
package app.callbacks;

import app.core.Result;
import app.issues.IssueIdsLoader;

/**
 * Subscription to an issue ids load (kind 3): marks the loader's ids as loading while the request
 * runs.
 */
public final class SuccessCallback implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    public final IssueIdsLoader loader;
    public final int kind;

    public SuccessCallback(IssueIdsLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
        if (kind == 3) {
            loader.idsResource = new Result.Loading<>();
        }
    }
}
