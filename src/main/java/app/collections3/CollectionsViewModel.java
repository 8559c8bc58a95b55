/*
 * Loads publication collections for a screen and reports progress through two LiveData values,
 * both starting as Result.Initial. initialize does its work only while publicationId is still
 * null. It stores the arguments and, when filtering is off and an id is given, fetches that
 * publication's newspapers into collectionsState. It then either publishes the supplied
 * collections straight into articlesState or calls refresh, which fetches them through
 * loadCollections. Every subscription is added to disposables, and results are observed on the
 * main thread.
 */
package app.collections3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CollectionLoader;
import app.util.Utils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.ui.PageType;

import java.util.List;

import app.catalog3.FilterFactory;
import app.catalog3.Publication;

import app.di3.AppComponent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import kotlin.LazyKt;
import kotlin.Lazy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.database2.IssueRepository;

import app.service2.CollectionRequests;
import app.service2.ResultTransformer;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.CacheLoader;

import app.core.Result;
import app.core.ResourceReader;
import app.core.ResultDispatcher;

import comments.CollectionCacheWriter;
import comments.CollectionsCache;

import app.collections.CollectionList;

import app.auth.DispatchCallbacks;

import analytics.SwitchConsumer;

import app.signin.ConsumerDispatcher;

public final class CollectionsViewModel extends ViewModel {

    /**
     * Set by initialize; once it is non-null, later initialize calls do nothing.
     */
    public String publicationId;

    public String collectionName;

    /**
     * Supplied list; when both it and collectionName are present, initialize publishes it without
     * a network load.
     */
    public List<? extends Collection> collections;

    public final ResourceReader resourcesManager;

    public final CompositeDisposable disposables;

    /**
     * Resolved by ServiceInitializer on the first getValue and reused afterwards; initialize casts
     * the value to IssueRepository.
     */
    public final Lazy service;

    public final MutableLiveData<Result<Publication>> collectionsState;

    public final MutableLiveData<Result<CollectionList>> articlesState;

    public CollectionsViewModel(ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.resourcesManager = resourcesManager;
        this.disposables = new CompositeDisposable();
        this.service = LazyKt.lazy(ServiceInitializer.INSTANCE);
        this.collectionsState = new MutableLiveData<>();
        this.articlesState = new MutableLiveData<>();
        // refresh loads only while articlesState is still Initial, so this starting value is what
        // lets the first refresh go through.
        this.articlesState.setValue(new Result.Initial<>());
        this.collectionsState.setValue(new Result.Initial<>());
    }


    /**
     * Builds the request without subscribing. With no publication id it loads the language-wide
     * list from cache or network; otherwise CollectionLoader loads that publication's list. In
     * both cases the work runs on the io scheduler and results arrive on the main thread.
     */
    public final Single<CollectionList> loadCollections(Service service2, String publicationId2) {
        Single mapResult;
        if (publicationId2 == null || publicationId2.length() == 0) {
            CollectionsCache cache = AppComponent.getInstance().collectionsCache;
            String languageCode = getConfig().languageCode;
            // Keyed by language, so the code "en" reads and writes
            // "collections_temporary_cache_en" and each language keeps its own copy.
            String cacheKey = "collections_temporary_cache_" + languageCode;
            Single collectionsObservable;
            // The cached copy is used while it is younger than an hour
            if (CollectionsCache.isValid(cacheKey, 3600000L)) {
                CacheLoader cacheLoader = new CacheLoader(cacheKey, 1);
                collectionsObservable = new SingleFromCallable<>(cacheLoader);
            } else {
                Single request = CollectionRequests.loadCollections(service2, languageCode);
                CollectionCacheWriter cacheWriter = new CollectionCacheWriter(cache, true, cacheKey);
                // The writer runs after each successful network response and stores it under the
                // same key, so calls within the next hour read the cache.
                collectionsObservable = new SingleDoOnSuccess<>(request, cacheWriter);
            }
            // Cached and network results pass through the same two maps, so the caller gets the
            // same shape from either source.
            DispatchCallbacks mapper = new DispatchCallbacks(this, 3);
            SingleMap mapped = new SingleMap<>(collectionsObservable, mapper);
            ResultTransformer transformer = ResultTransformer.INSTANCE;
            mapResult = new SingleMap<>(mapped, transformer);
        } else {
            mapResult = CollectionLoader.loadCollections(service2, publicationId2);
        }
        return mapResult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final boolean isFilterEnabled() {
        return AppComponent.getInstance().getConfig().settings.filterEnabled;
    }

    public final void initialize(String publicationId2, List<? extends Collection> collections2, String collectionName2) {
        // A null publicationId2 leaves the field null, so a later call still runs this block.
        if (this.publicationId == null) {
            this.publicationId = publicationId2;
            this.collections = collections2;
            this.collectionName = collectionName2;
            // The newspaper fetch needs filtering to be off and a non-blank id; collectionsState
            // switches to Loading before the request starts.
            if (!isFilterEnabled() && Utils.isNotNullOrBlank(publicationId2)) {
                NewspaperFilter filter = FilterFactory.createAllFilter();
                filter.publicationId = this.publicationId;
                this.collectionsState.setValue(new Result.Loading<>(null, 3));
                CompositeDisposable compositeDisposable = this.disposables;
                Single singleSubscribe = ((IssueRepository) this.service.getValue()).getNewspapers(filter).observeOn(AndroidSchedulers.mainThread());
                SwitchConsumer switchConsumer = new SwitchConsumer(this, 2);
                ResultDispatcher consumerDispatcher = new ResultDispatcher(this, 5);
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(switchConsumer, consumerDispatcher);
                // The observer is itself the disposable, so adding it to disposables lets this
                // subscription be disposed together with the others.
                singleSubscribe.subscribe(consumerSingleObserver);
                compositeDisposable.add(consumerSingleObserver);
            }
            // Without both a name and a list there is nothing to show yet, so the collections are
            // fetched instead.
            if (this.collectionName == null || this.collections == null) {
                refresh();
                return;
            }
            CollectionList result = new CollectionList((java.util.Collection) this.collections);
            result.profileId = this.collectionName;
            this.articlesState.setValue(new Result.Success<>(result, false));
        }
    }

    public final void refresh() {
        Service service2 = app.core.Services.getDefaultService();
        // Needs a default service and an Initial state. Setting Loading just below turns later
        // calls into no-ops, so a second load is not started while one is running.
        if (service2 != null && (this.articlesState.getValue() instanceof Result.Initial)) {
            this.articlesState.setValue(new Result.Loading<>(null, 3));
            CompositeDisposable compositeDisposable = this.disposables;
            Single<CollectionList> request = loadCollections(service2, this.publicationId);
            ConsumerDispatcher consumerDispatcher = new ConsumerDispatcher(this, 2);
            PageType pageType = new PageType(this, 5);
            // RxJava calls the first consumer on success and the second on error.
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(consumerDispatcher, pageType);
            request.subscribe(consumerSingleObserver);
            compositeDisposable.add(consumerSingleObserver);
        }
    }

    public final AppConfiguration.Settings getConfig() {
        return AppComponent.getInstance().getConfig().settings;
    }

    /**
     * Supplies the lazy service field; the Lazy invokes it at most once and keeps the component's
     * subscriptions it returns.
     */
    public static final class ServiceInitializer extends Lambda implements Function0 {
        public static final ServiceInitializer INSTANCE = new ServiceInitializer();

        public ServiceInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return AppComponent.getInstance().getSubscriptions();
        }
    }
}
