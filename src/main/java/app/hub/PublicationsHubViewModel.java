/*
 * Holds the publications hub screen's state and publishes it through LiveData. loadNewspapers
 * builds a NewspaperFilter from configuration and flags, asks newspaperCache for the catalog and
 * passes each result to applyNewspapers. applyNewspapers tracks the current hub item and starts
 * the collection count, then builds a sorted NewspaperHubState on the computation scheduler.
 * onNewspapersLoaded replaces the state's newspapers and onCidNewspapersLoaded adds per-cid lists
 * to it, both republishing through hubItemsState. The event consumers, refresh, reset, reload and
 * retry all end in loadNewspapers, and only refresh clears the cache first. state records whether
 * the chooser is open, closed or neither, and two consumers check it before refreshing.
 */
package app.hub;

import androidx.lifecycle.MutableLiveData;

import app.di3.AppComponent;

import app.library4.BaseLibraryViewModel;

import app.catalog3.Publication;

import app.collections3.CollectionsViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.remoteconfig.AppConfiguration;

import app.core.ResourceReader;
import app.core.Result;

import app.dispatch2.ServiceAddedFilter;

import hubstate.NewspaperHubState;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import app.catalog2.IssueListViewModel;

import app.issues.IssueActionHandler;
import app.issues.IssueIdsLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.catalog5.LatestIssuesRepository;
import app.catalog5.NewspaperFilterCache;

import app.ui.TaskCallback;

import app.util.Closeables;

public final class PublicationsHubViewModel extends BaseLibraryViewModel {
    public Boolean hasNewspapers;
    /**
     * ServiceSetupRunnable sets this, and NewspaperListBuilder copies it into each hub state it
     * builds.
     */
    public String lastCid;
    public IssueListViewModel currentHubItem;
    public Boolean hasArticles;
    public Collection selectedCollection;
    public final ResourceReader resources;
    public final AppConfiguration settings;
    public final CompositeDisposable disposables;
    /**
     * Starts at None, and ResetRunnable sets it back to None. callbackConsumer and
     * activityResultConsumer read it.
     */
    public LoadState state;
    /**
     * Read once from configuration and used by loadNewspapers only when useDateFilter is false.
     */
    public boolean useDistinctCids;
    public final NewspaperFilterCache newspaperCache;
    public final LatestIssuesRepository latestIssuesCount;
    /**
     * Read once at construction. NewspaperListBuilder sorts by it.
     */
    public final AppConfiguration.SortType sortOrder;
    public CollectionsViewModel collectionsViewModel;
    /**
     * Starts true and ServiceSetupRunnable recomputes it. It chooses the filter mode in
     * loadNewspapers and the flag given to each hub item.
     */
    public boolean useDateFilter;
    public final boolean isOemHome;
    public final MutableLiveData<Result<NewspaperHubState>> hubItemsState;
    /** The hub state under the name the state handlers use; the same LiveData as hubItemsState. */
    public final MutableLiveData<Result<NewspaperHubState>> sectionState;
    public final IssueIdsLoader bannerController;
    public final MutableLiveData<Result<List<String>>> tagsState;
    public final MutableLiveData<HubAction> actionEvents;
    public final MutableLiveData<Boolean> hasMultipleItems;
    /**
     * EventObserver kind 0 posts the size of each successful collections result here.
     */
    public final MutableLiveData<Integer> countState;
    public Boolean pendingRefresh;
    public final MutableLiveData<PagerState> pagerState = new MutableLiveData<>();

    /** The load state one collection page of the home pager reports, with its collection. */
    public static final class PagerState {
        public final Collection collection;
        public final Result<Boolean> state;

        public PagerState(Collection collection, Result<Boolean> state) {
            this.collection = collection;
            this.state = state;
        }
    }

    public enum LoadState {
        None,
        Opened,
        Closed
    }

    public PublicationsHubViewModel(ResourceReader resourceReader) {
        super();
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        this.resources = resourceReader;
        this.settings = AppComponent.getInstance().getConfig();
        this.disposables = new CompositeDisposable();
        this.state = LoadState.None;
        this.useDistinctCids = AppComponent.getInstance().getConfig().newspapers.distinctCids;
        this.newspaperCache = new NewspaperFilterCache();
        this.latestIssuesCount = new LatestIssuesRepository(
                resourceReader.getIntegerResource(com.evsanor.magnoliabn2.android.R.integer.publications_latest_issues_count), 2);
        this.sortOrder = AppComponent.getInstance().getConfig().hub.sortOrder;
        CollectionsViewModel collectionsViewModel = new CollectionsViewModel(resourceReader);
        collectionsViewModel.initialize("", null, null);
        Service currentService = app.core.Services.getDefaultService();
        if (currentService != null) {
            // Collections start loading at construction only when a default service exists. That
            // subscription is kept in the collections view model's disposables, not in this one's.
            Disposable subscribe = collectionsViewModel.loadCollections(currentService, null).subscribe();
            collectionsViewModel.disposables.add(subscribe);
        }
        this.collectionsViewModel = collectionsViewModel;
        this.useDateFilter = true;
        Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // True only when the first configured oem home section has type All, and false when there
        // are no sections.
        this.isOemHome = (section != null ? section.getType() : null) == Type.All;
        this.hubItemsState = new MutableLiveData<>();
        this.sectionState = this.hubItemsState;
        this.bannerController = new IssueIdsLoader(resourceReader);
        this.tagsState = new MutableLiveData<>();
        this.actionEvents = new MutableLiveData<>();
        this.hasMultipleItems = new MutableLiveData<>();
        this.countState = new MutableLiveData<>();
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // The current hub item is null until a catalog with at least one publication has been
        // applied, hence the check below.
        this.disposables.dispose();
        IssueIdsLoader issueIdsLoader = this.bannerController;
        issueIdsLoader.disposables.dispose();
        issueIdsLoader.cache.clear();
        this.newspaperCache.clearAll();
        this.latestIssuesCount.clear();
        IssueListViewModel issueListViewModel = this.currentHubItem;
        if (issueListViewModel != null) {
            issueListViewModel.subscriptions.dispose();
            issueListViewModel.loadDisposables.dispose();
        }
        super.onCleared();
    }

    public final boolean isFeatureEnabled() {
        return AppComponent.getInstance().getConfig().hub.enabled;
    }

    public final void loadRssFeed() {
        // Does nothing unless the hub display type is the RSS feed.
        if (getDisplayType() == AppConfiguration.DisplayType.PublicationsRSSFeed) {
            ServiceAddedFilter.clearResult(this.tagsState);
            IssueIdsLoader issueIdsLoader = this.bannerController;
            final class TagsListener extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object value) {
                    Result result = (Result) value;
                    Intrinsics.checkNotNullParameter(result, "it");
                    // postValue can be called from any thread, unlike setValue.
                    PublicationsHubViewModel.this.tagsState.postValue(result);
                    return Unit.INSTANCE;
                }

                public TagsListener() {
                    super(1);
                }
            }
            TagsListener listener = new TagsListener();
            Objects.requireNonNull(issueIdsLoader);
            Service currentService = app.core.Services.getDefaultService();
            // Without a default service no load starts, and tagsState keeps the value it was reset
            // to.
            if (currentService != null) {
                issueIdsLoader.disposables.add(issueIdsLoader.loadIssueIds(currentService).subscribe((io.reactivex.functions.BiConsumer) new IssueActionHandler(listener, issueIdsLoader, 0)));
            }
        }
    }

    public final void loadNewspapers() {
        Service currentService = app.core.Services.getDefaultService();
        // Without a default service nothing loads and hubItemsState is left as it is.
        if (currentService == null) {
            return;
        }
        String caption = this.resources.getStringResource(com.evsanor.magnoliabn2.android.R.string.newspaper_details_label);
        // An empty label falls back to the placeholder string.
        if (caption.length() == 0) {
            caption = this.resources.getStringResource(com.evsanor.magnoliabn2.android.R.string.newspaper_details_label_placeholder);
        }
        Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // True only when the first oem home section has a CidFilter.All, and false when there are
        // no sections.
        boolean showsAll = (section != null ? section.getCidFilter() : null) instanceof CidFilter.All;
        NewspaperFilter newspaperFilter;
        // useDateFilter gives latest-issue dates sorted by Date. Otherwise distinctCids gives
        // favourites, sorted by Order for display type None and by Date otherwise. Failing both,
        // all publications are sorted by Order.
        if (this.useDateFilter) {
            newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.LatestIssueDates);
            newspaperFilter.setSortOrder(NewspaperFilter.SortOrder.Date);
        } else if (this.useDistinctCids) {
            newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.Favorites);
            AppConfiguration.DisplayType displayType = this.settings.hub.displayType;
            NewspaperFilter.SortOrder sortOrder;
            switch (displayType) {
                case None:
                    sortOrder = NewspaperFilter.SortOrder.Order;
                    break;
                default:
                    sortOrder = NewspaperFilter.SortOrder.Date;
                    break;
            }
            newspaperFilter.setSortOrder(sortOrder);
        } else {
            newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.All);
            newspaperFilter.setSortOrder(NewspaperFilter.SortOrder.Order);
        }
        newspaperFilter.setService(currentService);
        newspaperFilter.title = caption;
        newspaperFilter.serviceName = currentService.getName();
        // hideAll and includeAll both get the negation of showsAll.
        newspaperFilter.hideAll = newspaperFilter.includeAll = !showsAll;
        NewspaperFilter newspaperFilter2 = newspaperFilter;
        final class FilterResultListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Result result = (Result) value;
                Intrinsics.checkNotNullParameter(result, "it");
                // Results arriving through the listener go through applyNewspapers with the same
                // filter.
                PublicationsHubViewModel.this.applyNewspapers(result, newspaperFilter2);
                return Unit.INSTANCE;
            }

            public FilterResultListener() {
                super(1);
            }
        }
        Result<List<Publication>> catalog = this.newspaperCache.getCatalog(newspaperFilter, new FilterResultListener());
        // A non-null return from getCatalog is applied at once. Null means there is nothing to
        // apply now.
        if (catalog != null) {
            applyNewspapers(catalog, newspaperFilter);
        }
    }

    public final AppConfiguration.DisplayType getDisplayType() {
        return AppComponent.getInstance().getConfig().hub.displayType;
    }

    /** The RSS mode of the home, as the hub display type gives it. */
    public final AppConfiguration.RawRssModeType getRssMode() {
        return getDisplayType() == AppConfiguration.DisplayType.PublicationsRSSFeed
                ? AppConfiguration.RawRssModeType.PublicationsRSSFeed : AppConfiguration.RawRssModeType.Default;
    }

    public final void refresh() {
        // Unlike reload and retry, this empties the newspaper cache before loading and then asks
        // the screen to show details.
        this.newspaperCache.clearAll();
        loadNewspapers();
        emitDetailsEvent();
    }

    /**
     * Synchronized, so two per-cid results are never merged at the same time.
     */
    public final synchronized void onCidNewspapersLoaded(Result<List<Publication>> result, Pair<Service, String> pair) {
        Service currentService = AppComponent.getInstance().getSearch().getCurrentService();
        // Results for a service other than the current search service are dropped.
        if (!Intrinsics.areEqual(pair.getFirst(), currentService)) {
            return;
        }
        boolean allLoaded = true;
        if (result instanceof Result.Error) {
            // An error for any single cid replaces the whole hub state with an error. Loading
            // results change nothing.
            this.hubItemsState.setValue(new Result.Error<>("", true, null, 12));
        }
        if (result instanceof Result.Success) {
            NewspaperHubState dataOrNull = Closeables.dataOrNull(this.hubItemsState.getValue());
            if (dataOrNull != null) {
                Map map = dataOrNull.newspapersByCid;
                Object cidKey = pair.getSecond();
                Iterable iterable = (Iterable) ((Result.Success) result).data;
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Publication publication : (Iterable<Publication>) iterable) {
                    arrayList.add(new HubItem.Newspaper(publication, false, false, false, false, 28, null));
                }
                // Stores this cid's publications as hub items, replacing any earlier list for the
                // same cid.
                map.put(cidKey, arrayList);
                // Say the items have cids a and b. After a's result, b is still missing and
                // nothing is published. After b's result, the whole state is published as a
                // success.
                for (HubItem.Newspaper newspaper : dataOrNull.items) {
                    String cid = newspaper.getNewspaper().cid;
                    Intrinsics.checkNotNullExpressionValue(cid, "item.newspaper.cid");
                    if (dataOrNull.newspapersByCid.get(cid) == null) {
                        allLoaded = false;
                    }
                }
                if (allLoaded) {
                    this.hubItemsState.setValue(new Result.Success<>(dataOrNull, false));
                }
            } else {
                // A success with no current hub state to merge into becomes an error.
                this.hubItemsState.setValue(new Result.Error<>("", true, null, 12));
            }
        }
    }

    public final void onNewspapersLoaded(Result<List<Publication>> result) {
        // The current state object is changed in place and then republished.
        Result<NewspaperHubState> value = this.hubItemsState.getValue();
        NewspaperHubState newspaperHubState;
        if (value != null) {
            newspaperHubState = value.getData();
        } else {
            newspaperHubState = null;
        }
        Iterable publications = result.getData();
        if (publications != null) {
            List<HubItem.Newspaper> items;
            int size;
            if (newspaperHubState != null && (items = newspaperHubState.items) != null) {
                size = items.size();
            } else {
                size = 0;
            }
            // Counts the items already in the state, not the incoming publications.
            boolean hasMultiple = size > 1;
            if (newspaperHubState != null) {
                // Reads distinctCids from configuration again rather than using useDistinctCids.
                if (AppComponent.getInstance().getConfig().newspapers.distinctCids) {
                    HashSet seenCids = new HashSet<>();
                    ArrayList distinct = new ArrayList<>();
                    for (Object publication : publications) {
                        if (seenCids.add(((Publication) publication).cid)) {
                            distinct.add(publication);
                        }
                    }
                    // The first publication per cid is kept, but only if more than one remains.
                    // [A(x), B(x), C(y)] becomes [A, C], while [A(x), B(x)] stays as it is because
                    // the filtered list would hold one.
                    if (distinct.size() > 1) {
                        publications = distinct;
                    }
                }
                ArrayList<HubItem.Newspaper> newspapers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
                for (Publication publication : (Iterable<Publication>) publications) {
                    // The flag is true when date filtering is off or when the state already had
                    // more than one item.
                    newspapers.add(new HubItem.Newspaper(publication, !this.useDateFilter || hasMultiple, false, false, false, 28, null));
                }
                newspaperHubState.newspapers = newspapers;
            }
        }
        // Published even when the result has no data. result.map receives the state, or null if
        // there was none.
        this.hubItemsState.setValue(result.map(newspaperHubState));
    }

    public final void reset() {
        // Clears the latest-issues cache but not the newspaper cache, unlike refresh.
        this.latestIssuesCount.clear();
        loadNewspapers();
        emitDetailsEvent();
        IssueIdsLoader issueIdsLoader = this.bannerController;
        Objects.requireNonNull(issueIdsLoader);
        // Both banner resources go back to Loading before loadRssFeed starts a new load.
        issueIdsLoader.issuesResource = new Result.Loading<>();
        issueIdsLoader.idsResource = new Result.Loading<>();
        loadRssFeed();
    }

    public final void applyNewspapers(Result<List<Publication>> result, NewspaperFilter newspaperFilter) {
        Unit handled;
        List<Publication> list = result.getData();
        if (list != null) {
            Result<NewspaperHubState> value = this.hubItemsState.getValue();
            boolean needsUpdate;
            // needsUpdate is true when no value is complete yet or the complete state has no
            // items. A complete value with null data gives false.
            if (value != null && Closeables.isComplete(value)) {
                NewspaperHubState newspaperHubState = value.getData();
                List<HubItem.Newspaper> items;
                needsUpdate = newspaperHubState != null && (items = newspaperHubState.items) != null && items.isEmpty();
            } else {
                needsUpdate = true;
            }
            if (needsUpdate) {
                this.hasMultipleItems.postValue(list.size() > 1);
                Publication firstOrNull = CollectionsKt.firstOrNull(list);
                if (firstOrNull != null) {
                    IssueListViewModel hubItem = this.currentHubItem;
                    // A new IssueListViewModel is made only when the first publication's cid
                    // differs from the current one's catalogId.
                    if (!Intrinsics.areEqual(hubItem != null ? hubItem.catalogId : null, firstOrNull.cid)) {
                        String str = firstOrNull.cid;
                        Intrinsics.checkNotNullExpressionValue(str, "it.cid");
                        LatestIssuesRepository latestIssues = this.latestIssuesCount;
                        this.currentHubItem = new IssueListViewModel(str, latestIssues);
                    }
                }
                // The collection count is observed only for display types other than the RSS feed
                // and None.
                if (getDisplayType() != AppConfiguration.DisplayType.PublicationsRSSFeed && getDisplayType() != AppConfiguration.DisplayType.None) {
                    this.collectionsViewModel.articlesState.observeForever(new EventObserver(this, 0));
                }
            }
            CompositeDisposable compositeDisposable = this.subscriptions;
            // The build runs on the computation scheduler, and TaskCallback gets the built state
            // on the main thread. The subscription goes into subscriptions, not disposables.
            NewspaperListBuilder builder = new NewspaperListBuilder(this, list, newspaperFilter, 0);
            Single observeOn = new SingleFromCallable<>(builder).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            TaskCallback taskCallback = new TaskCallback(this, 4);
            // With ON_ERROR_MISSING, an error from the builder goes to RxJavaPlugins as an
            // OnErrorNotImplementedException.
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(taskCallback, onError);
            observeOn.subscribe(consumerSingleObserver);
            compositeDisposable.add(consumerSingleObserver);
            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }
        // handled is null only when the result carried no list.
        if (handled == null) {
            // A Data result without a list turns the current value into loading, and an error
            // replaces it with an error. Any other result changes nothing.
            if (result instanceof Result.Data) {
                MutableLiveData<Result<NewspaperHubState>> mutableLiveData = this.hubItemsState;
                mutableLiveData.setValue(Closeables.toLoading(mutableLiveData.getValue()));
            } else if (result instanceof Result.Error) {
                this.hubItemsState.setValue(new Result.Error<>("", true, null, 12));
            }
        }
    }

    /** How many collections the home has, as counted from the collections result. */
    public final MutableLiveData<Integer> getCollectionsAmount() {
        return this.countState;
    }

    /**
     * Loads the cached catalog of the current service and its last cid. It blocks, so it runs off
     * the main thread.
     */
    public final void loadCache() {
        try {
            new ServiceSetupRunnable(this).run();
        } catch (Exception e) {
            // Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps
            // checked ones in a RuntimeException.
            throw io.reactivex.exceptions.Exceptions.propagate(e);
        }
    }

    public final void onCacheLoaded() {
        loadNewspapers();
    }

    public final void retry() {
        loadNewspapers();
    }

    public final void reload() {
        loadNewspapers();
    }

    public final void viewUpdateConsumer(events.HubEvent event) {
        loadNewspapers();
    }

    public final void downloadedConsumer(events.PublicationDownloadedEvent event) {
        loadNewspapers();
    }

    public final void hubRequestedConsumer() {
        emitDetailsEvent();
    }

    /** Refreshes only once the publications chooser has closed. */
    public final void callbackConsumer(events.CallbackEvent event) {
        if (this.state == LoadState.Closed) {
            refresh();
        }
    }

    public final void actionConsumer(events.ActionEvent event) {
        ServiceAddedFilter.clearResult(this.hubItemsState);
    }

    /** A result that arrives while the chooser is open is left for the chooser. */
    public final void activityResultConsumer(notifications.ResultNotification notification) {
        // Refreshes in both the None and Closed states.
        if (this.state != LoadState.Opened) {
            refresh();
        }
    }

    public final void emitDetailsEvent() {
        // setValue, so callers must be on the main thread.
        this.actionEvents.setValue(new HubAction.ShowDetails());
    }
}
