/*
 * Maps a Boolean flag to the next Single in an RxJava chain, like EmptyCatalogFallback, except
 * that fetched newspapers pass through an extra mapping step. True yields the captured empty
 * catalog list as it is. False fetches newspapers for the captured filter from the IssueRepository
 * in the repository's services, then maps that result with a CallbackDispatcher built from the
 * same filter.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.dispatch2.CallbackDispatcher;

import app.database2.IssueRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import io.reactivex.internal.operators.single.SingleMap;

import io.reactivex.Single;

public final class LazyCatalogFallback implements Function {
    public final List emptyResponse;
    public final LatestIssuesRepository repository;
    public final NewspaperFilter newspaperFilter;

    public LazyCatalogFallback(List list, LatestIssuesRepository latestIssuesRepository, NewspaperFilter newspaperFilter) {
        this.emptyResponse = list;
        this.repository = latestIssuesRepository;
        this.newspaperFilter = newspaperFilter;
    }

    @Override
    public final Object apply(Object obj) {
        Single single;
        Boolean isEmpty = (Boolean) obj;
        List emptyCatalogResponse = this.emptyResponse;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        LatestIssuesRepository repository = this.repository;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        NewspaperFilter newspaperFilter = this.newspaperFilter;
        Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
        Intrinsics.checkNotNullParameter(isEmpty, "it");
        if (isEmpty.booleanValue()) {
            single = Single.just(emptyCatalogResponse);
        } else {
            Single newspapers = ((IssueRepository) repository.services.getValue()).getNewspapers(newspaperFilter);
            CallbackDispatcher callback = new CallbackDispatcher(newspaperFilter, 4);
            // Building SingleMap directly has the effect of newspapers.map(callback): each
            // successful emission goes through the dispatcher's apply, and errors pass straight
            // through.
            single = new SingleMap<>(newspapers, callback);
        }
        return single;
    }
}
