/*
 * Handles a load failure in an RxJava chain. It turns the captured resource into a Result.Error,
 * stores that under the captured key in the repository's sectionIssuesByKey, then passes the same
 * error object to the completion callback.
 */
package app.catalog5;

import app.core.Result;

import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceCacheAction implements Consumer {
    public final Result resource;
    public final LatestIssuesRepository repository;
    public final Pair key;
    public final Function1 loadCompletion;

    public ResourceCacheAction(Result result, LatestIssuesRepository latestIssuesRepository, Pair pair, Function1 function1) {
        this.resource = result;
        this.repository = latestIssuesRepository;
        this.key = pair;
        this.loadCompletion = function1;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this.resource, "$resource");
        LatestIssuesRepository repository = this.repository;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Pair key = this.key;
        Intrinsics.checkNotNullParameter(key, "$key");
        Function1 loadCompletion = this.loadCompletion;
        Intrinsics.checkNotNullParameter(loadCompletion, "$loadCompletion");
        Result.Error errorFrom$default = Result.errorFrom$default(this.resource, "", true, null, false, 12, null);
        // The error is stored before the callback runs, so code called from loadCompletion that
        // reads sectionIssuesByKey for this key already finds it.
        repository.sectionIssuesByKey.put(key, errorFrom$default);
        loadCompletion.invoke(errorFrom$default);
    }
}
