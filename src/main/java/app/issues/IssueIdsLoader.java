/*
 * Loads the publication cids for a service, caching the outcome in idsResource, and holds
 * issuesResource, which ServiceIssuesCallback and FilterIssuesFunction fill once those cids are
 * turned into publications. loadIssueIds builds an Rx chain from the newspaper repository: it
 * flattens the result into items and keeps those matching the service and PublicationPredicate. It
 * then maps each item to its cid and collects the cids into a list. The cache field is the
 * NewspaperLoader used for the second step.
 */
package app.issues;

import app.callbacks.SuccessCallback;
import app.catalog3.NewspaperFilters;
import app.catalog3.Publication;
import app.completion.CompletionCallback;
import app.core.Result;
import app.core.ResourceReader;
import app.core.ServiceLocator;
import app.completion.ErrorCallback;
import app.filtering.ServicePredicate;
import app.loading.NewspaperLoader;
import app.mapping.ListItemsMapper;
import app.predicates.PublicationPredicate;
import hub.CidMapper;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import io.reactivex.Observable;
import io.reactivex.Single;

public class IssueIdsLoader {
    public final ResourceReader resourcesManager;
    public final NewspaperLoader cache;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Starts as Loading; once it holds a Success, later calls skip the request.
     */
    public Result<List<String>> idsResource;
    /**
     * Starts as Loading; ServiceIssuesCallback and FilterIssuesFunction overwrite it.
     */
    public Result<List<Publication>> issuesResource;

    public IssueIdsLoader(ResourceReader resourcesManager) {
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.resourcesManager = resourcesManager;
        this.cache = new NewspaperLoader();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.idsResource = new Result.Loading<>();
        this.issuesResource = new Result.Loading<>();
    }

    /**
     * Until idsResource is a Success, each call builds a new chain and so a new repository
     * request.
     */
    public final Single<List<String>> loadIssueIds(Service service) {
        Result current = this.idsResource;
        // Ids that were already loaded are returned without a new request.
        if (current instanceof Result.Success) {
            // A Success holding an empty list is returned as is, since only the result type is
            // checked.
            return Single.just((List<String>) current.getData());
        }
        Single newspapers = ServiceLocator.getInstance().getNewspaperRepository().getNewspapers(NewspaperFilters.create());
        ListItemsMapper itemsMapper = ListItemsMapper.INSTANCE;
        // The repository's list is flattened into items by ListItemsMapper, then kept only if the
        // ServicePredicate built from this service and 0 accepts them.
        Observable serviceItems = new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(newspapers, itemsMapper).filter(new ServicePredicate(service, 0));
        PublicationPredicate predicate = PublicationPredicate.INSTANCE;
        io.reactivex.internal.operators.observable.ObservableFilter filtered = new io.reactivex.internal.operators.observable.ObservableFilter<>(serviceItems, predicate);
        CidMapper cidMapper = CidMapper.INSTANCE;
        ObservableMap cids = new ObservableMap<>(filtered, cidMapper);
        // This is the check toList applies to its capacity hint; 16 only sizes the initial list
        // and does not cap how many cids are collected.
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(16, "capacityHint");
        // The work runs on a background scheduler and the result is delivered on the scheduler
        // from AndroidSchedulers.mainThread().
        Single cidList = new ObservableToListSingle<>(cids, 16).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // onSuccess is attached with doOnSubscribe, onError with doOnSuccess and onDone with
        // doOnError, so each runs at that stage, not at the one its name suggests.
        SuccessCallback onSuccess = new SuccessCallback(this, 3);
        io.reactivex.internal.operators.single.SingleDoOnSubscribe withSuccess = new io.reactivex.internal.operators.single.SingleDoOnSubscribe<>(cidList, onSuccess);
        ErrorCallback onError = new ErrorCallback(this, 6);
        SingleDoOnSuccess withError = new SingleDoOnSuccess<>(withSuccess, onError);
        CompletionCallback onDone = new CompletionCallback(this, 3);
        return new SingleDoOnError<>(withError, onDone);
    }
}
