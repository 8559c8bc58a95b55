/*
 * Chooses the next Single from a Boolean flag in an RxJava chain: true emits the stored empty
 * catalog list unchanged, and false asks the IssueRepository held in the repository's services for
 * newspapers matching the stored filter. The three captured values are set once in the constructor
 * and only read in apply, and apply throws if the flag arrives null.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.database2.IssueRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import io.reactivex.Single;

public final class EmptyCatalogFallback implements Function {
    public final List emptyResponse;
    public final LatestIssuesRepository repository;
    public final NewspaperFilter newspaperFilter;

    public EmptyCatalogFallback(List list, LatestIssuesRepository latestIssuesRepository, NewspaperFilter newspaperFilter) {
        this.emptyResponse = list;
        this.repository = latestIssuesRepository;
        this.newspaperFilter = newspaperFilter;
    }

    @Override
    public final Object apply(Object obj) {
        Boolean isEmpty = (Boolean) obj;
        List emptyCatalogResponse = this.emptyResponse;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        LatestIssuesRepository repository = this.repository;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        NewspaperFilter newspaperFilter = this.newspaperFilter;
        Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
        Intrinsics.checkNotNullParameter(isEmpty, "it");
        // The stored list goes out as the same object, which NewspaperListLoader tests by
        // reference to tell it apart from an ordinary empty result.
        return isEmpty.booleanValue() ? Single.just(emptyCatalogResponse) : ((IssueRepository) repository.services.getValue()).getNewspapers(newspaperFilter);
    }
}
