/*
 * Turns a list of newspapers into a Single of a Pair and decides whether issue dates must be
 * fetched for it. The captured empty catalog list and any other empty list both short-circuit to a
 * Pair whose first element is null. Otherwise a fetcher callable runs on the IO scheduler; which
 * fetcher depends on how many values the key splits into. It is seeded with the last update date
 * stored for the key unless a forced refresh is asked for. The fetcher's output is then mapped by
 * a TaskCallback holding the incoming newspapers.
 */
package app.catalog5;

import java.util.Date;
import java.util.List;

import app.catalog3.Publication;

import app.core.Result;

import app.service2.TaskCallback;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import io.reactivex.Single;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

public final class NewspaperListLoader implements Function {
    public final List emptyResponse;
    public final Result resource;
    public final LatestIssuesRepository repository;
    public final Pair key;
    public final boolean forceRefresh;

    public NewspaperListLoader(List list, Result result, LatestIssuesRepository latestIssuesRepository, Pair pair, boolean forceRefresh) {
        this.emptyResponse = list;
        this.resource = result;
        this.repository = latestIssuesRepository;
        this.key = pair;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object apply(Object obj) {
        Single single;
        List newspapers = (List) obj;
        List emptyCatalogResponse = this.emptyResponse;
        Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        Result result = this.resource;
        LatestIssuesRepository repository = this.repository;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Pair key = this.key;
        Intrinsics.checkNotNullParameter(key, "$key");
        boolean forceRefresh = this.forceRefresh;
        Intrinsics.checkNotNullParameter(newspapers, "newspapers");
        // Identity is tested before size, so the captured list comes back as itself, while any
        // other empty list falls to the next branch and becomes EmptyList.INSTANCE.
        if (newspapers == emptyCatalogResponse) {
            single = Single.just(new Pair(null, emptyCatalogResponse));
        } else if (newspapers.size() == 0) {
            single = Single.just(new Pair(null, EmptyList.INSTANCE));
        } else if (result == null) {
            single = null;
        } else {
            // Ref.ObjectRef is a mutable holder, so the fetcher receives the holder rather than a
            // fixed Date. It stays null when forceRefresh is set or no date is stored for the key.
            Ref.ObjectRef<Date> cidCollector = new Ref.ObjectRef<>();
            if (!forceRefresh) {
                Date date = repository.lastUpdated.get(key);
                if (date != null) {
                    cidCollector.element = date;
                }
            }
            List<String> splitFilterValues = repository.splitFilterValues(key);
            if (splitFilterValues.size() > 1) {
                List publications = (List) result.getData();
                int i = 0;
                if (publications != null && !publications.isEmpty()) {
                    Date issueDate = ((Publication) CollectionsKt.first(publications)).issueDate;
                    // count the publications that share the first publication's issue date
                    List publicationsView = CollectionsKt.asReversed(publications);
                    java.util.Iterator iterator = publicationsView.iterator();
                    while (iterator.hasNext()) {
                        if (Intrinsics.areEqual(((Publication) iterator.next()).issueDate, issueDate)) {
                            i++;
                        }
                    }
                }
                // For example, publications dated D, D, E, D give a count of 3, since the first
                // one matches itself; null or empty data leaves the count at 0.
                single = Single.fromCallable(new MultipleIssueDatesFetcher(splitFilterValues, cidCollector, forceRefresh, repository, i, key));
            } else {
                single = Single.fromCallable(new IssueDatesFetcher(splitFilterValues, key, forceRefresh, repository, cidCollector));
            }
            // fromCallable runs the fetcher only on subscription, and subscribeOn moves that work
            // onto the IO pool.
            Single subscribeOn = single.subscribeOn(Schedulers.io());
            TaskCallback map = new TaskCallback(newspapers, 1);
            single = subscribeOn.map(map);
        }
        return single;
    }
}
