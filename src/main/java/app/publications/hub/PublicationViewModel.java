/*
 * Holds the state behind a publication details screen as LiveData, driven by RxJava streams.
 * start() either loads the publication for a known cid or first fetches the latest issues on the
 * default service and picks the newest cid. loadPublication then wires event-bus listeners, bundle
 * and latest-issue streams, a background thumbnail fetch, the selection and a currentService
 * observer, all tracked in disposables. Mediator LiveData derive the masthead title, follow state
 * and button and tab visibility from the base fields. canSubscribe merges every access path into
 * one answer. onCleared releases the subscriptions, the forever observer and the latest-issues
 * repository.
 */
package app.publications.hub;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.bundles.TimedText;
import app.bundles.BundleLoader;
import app.bus.EventBus;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.catalog.data.CatalogActions;
import app.database2.IssueRepository;
import app.combine.ZipFunction;
import app.core.OrderHelper;
import app.core.ResourceReader;
import app.core.Result;
import app.core.ServiceRepository;
import app.core.SubscriptionInfo;
import app.details.PublicationResultConsumer;
import app.di3.AppComponent;
import app.downloads.DownloadConsumer;
import app.events.DownloadEvent;
import app.events.FavoriteEvent;
import events.NetworkEvent;
import events.UpdateEvent;
import app.favorites.FavoritesConsumer;
import favorites.FavoritesRepository;
import com.evsanor.magnoliabn2.android.R;
import app.catalog2.IssueListViewModel;
import app.latest.LatestIssuesConsumer;
import app.ixnotor.ui.ResultHandler;
import app.livedata.TaggedObserver;
import analytics.SwitchConsumer;
import app.purchase2.UserBundleProduct;
import app.purchase.BundleLoadConsumer;
import app.dispatch2.ViewerDispatchConsumer;
import app.reader.ReaderConsumer;
import app.remoteconfig.AppConfiguration;
import app.repository.LatestIssuesLoader;
import app.catalog5.LatestIssuesRepository;
import app.service.SubscriptionInfoLoader;
import app.service.ThumbnailFallback;
import app.service.ThumbnailMapper;
import app.state.ScreenState;
import io.reactivex.Maybe;
import subscriptions.SubscriptionManager;
import app.util.CatalogRequests;
import app.util.Closeables;
import util.Results;
import app.util.ThemeColors;
import io.reactivex.disposables.CompositeDisposable;
import app.core.ServiceLocator;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.PipelineFunction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;
import io.reactivex.internal.disposables.DisposableHelper;
import timber.log.Timber;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;

public final class PublicationViewModel extends ViewModel {
    /**
     * Observes currentService with observeForever, which has no lifecycle owner; onCleared has to
     * remove it, or it keeps receiving changes.
     */
    public TaggedObserver serviceObserver;
    /**
     * Disposed in onCleared when it has been set.
     */
    public LambdaObserver statusObserver;
    /** The favorite toggle request in flight; a new toggle disposes it first. */
    public io.reactivex.internal.observers.EmptyCompletableObserver subscription;
    /**
     * Built by updateSelection. toggleFollow, canSubscribe, refreshIfDownloaded and
     * updateDownloadedState read it, and each treats null as having no selection yet.
     */
    public OrderHelper.IssueSelection selection;
    /**
     * Stays null until set from outside. Readers then fall back: no preferred service name, and
     * the subscribe button counts as enabled.
     */
    public PublicationDetails publicationDetails;
    /**
     * When true, canSubscribe returns false whatever the other checks say.
     */
    public boolean accessGranted;
    /**
     * Read only when the lazy latest-issues repository is first created; later changes do not
     * resize its window.
     */
    public Date lastUpdatedDate;
    public IssueListViewModel issueList;
    /**
     * Replay subject of latest issues for the current service and cid, set in loadPublication.
     */
    public BehaviorSubject<Result<List<Publication>>> latestIssuesSubject;
    public final BundleLoader bundleRepository;
    public final ResourceReader resourcesManager;
    public final AppConfiguration appConfiguration;
    public final ServiceRepository serviceManager;
    /**
     * The publication being shown. start() reads it, and onLatestIssuesLoaded replaces it with the
     * newest issue's cid.
     */
    public String cid;
    public String title;
    /**
     * Empty until ThumbnailLoader stores the CDN thumbnail URL.
     */
    public String thumbnailUrl;
    public final boolean supplementsEnabled;
    public final boolean regionalEditionsEnabled;
    public final MutableLiveData<Publication> newspaper;
    /**
     * Starts as Loading, so the first observer sees a loading state before any result arrives.
     */
    public final MutableLiveData<Result<List<Publication>>> newspapersState;
    /**
     * Together with regionalEditions, decides tabsVisible.
     */
    public final MutableLiveData<List<HubItem.Newspaper>> supplements;
    public final MutableLiveData<List<HubItem.Newspaper>> regionalEditions;
    /**
     * Mirrors selection.isDownloaded through updateDownloadedState and feeds subscribeVisible.
     */
    public final MutableLiveData<Boolean> downloaded;
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<Boolean> actionCompleted;
    public final MutableLiveData<Boolean> hasError;
    /** Set from the hotzone info: on when the hotzone service is available and enabled. */
    public boolean regionalFeatureEnabled;
    public final MutableLiveData<Boolean> isSubscribed = new MutableLiveData<>();
    public final MutableLiveData<FavoriteStatus> favoriteStatus;
    public final MutableLiveData<Boolean> isRefreshing;
    public final MutableLiveData<String> errorMessage;
    public final MutableLiveData<Boolean> closeRequested;
    public final MutableLiveData<Service> currentService;
    /**
     * Holds the subscriptions made by loadPublication, toggleFollow, loadNewspaper and
     * refreshSubscriptionStatus. onCleared clears it, which disposes them but leaves the composite
     * usable.
     */
    public final CompositeDisposable disposables;
    public final ScreenState screenState;
    public IssueRepository catalogRepository;
    /**
     * Kept apart from disposables so refreshBundles can drop its earlier combined subscription
     * without touching the others.
     */
    public final CompositeDisposable bundleDisposables;
    public AtomicBoolean initialized;
    public final AppConfiguration.DetailsConfig detailsConfig;
    public final ServiceListener serviceListener;
    /**
     * Lower bound, in days, of the latest-issues history window.
     */
    public final int minIssueDays;
    /**
     * Created on first access, so the window size is fixed from lastUpdatedDate at that moment.
     */
    public final Lazy latestIssuesRepository;
    public final MutableLiveData<Result<List<Publication>>> newspapersLoaderState;
    /**
     * True when the editions feature is on and its mode is not None; loadRelatedEditions then
     * returns an empty list without querying.
     */
    public final boolean hideRelatedEditions;
    public final MutableLiveData<String> userRegion = new MutableLiveData<>();
    public final MediatorLiveData<String> mastheadTitle = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> subscribeVisible = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> isFollowed = new MediatorLiveData<>();
    /** Whether the publication details dialog is showing. */
    public boolean dialogShown;

    public final void setDialogShown(boolean shown) {
        dialogShown = shown;
    }
    public final MediatorLiveData<Boolean> webContentVisible = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> tabsVisible = new MediatorLiveData<>();
    // Payment options asked for by subscribe(); the screen shows them once and clears the value.
    public final MutableLiveData<android.os.Bundle> paymentRequest = new MutableLiveData<>();
    /**
     * Each view model has its own repository for favourite changes.
     */
    public final FavoritesRepository favoritesRepository = new FavoritesRepository();
    /** Asks the details screen to open the publication; the screen clears it before opening. */
    public final MutableLiveData<Boolean> openRequested = new MutableLiveData<>();
    /** Asks the details screen to show the auto-download prompt; the screen clears it first. */
    public final MutableLiveData<Boolean> autoDownloadPrompt = new MutableLiveData<>();
    /** Asks the details screen to refresh after auto-download was turned on for a title without supplements. */
    public final MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>();

    /** Whether the publication can be opened: it is loaded and one of the access paths applies. */
    public final boolean canOpenNewspaper() {
        // The result is true only when the publication is loaded and canSubscribe is false, that
        // is, when at least one access condition holds.
        return this.newspaper.getValue() != null && !canSubscribe();
    }

    public PublicationViewModel(BundleLoader bundleRepository, ResourceReader resourcesManager, AppConfiguration appConfiguration, ServiceRepository serviceManager) {
        super();
        this.bundleRepository = bundleRepository;
        this.resourcesManager = resourcesManager;
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        PublicationDetails details = this.publicationDetails;
        this.cid = details != null ? details.cid : null;
        this.title = details != null ? details.title : null;
        // Starts empty rather than null, so readers get a string before the thumbnail load
        // finishes.
        this.thumbnailUrl = "";
        this.supplementsEnabled = true;
        this.regionalEditionsEnabled = true;
        this.newspaper = new MutableLiveData<>();
        MutableLiveData<Result<List<Publication>>> state = new MutableLiveData<>();
        // Seeded before any observer attaches, so the screen starts in the loading state.
        state.setValue(new Result.Loading<>());
        this.newspapersState = state;
        this.supplements = new MutableLiveData<>();
        this.regionalEditions = new MutableLiveData<>();
        this.downloaded = new MutableLiveData<>();
        this.isLoading = new MutableLiveData<>();
        this.actionCompleted = new MutableLiveData<>();
        this.hasError = new MutableLiveData<>();
        this.favoriteStatus = new MutableLiveData<>();
        this.isRefreshing = new MutableLiveData<>(Boolean.FALSE);
        this.errorMessage = new MutableLiveData<>();
        this.closeRequested = new MutableLiveData<>();
        this.currentService = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        this.screenState = new ScreenState();
        // Taken once at construction; loadNewspaper uses this instance, while loadRelatedEditions
        // asks the app component again on each call.
        this.catalogRepository = AppComponent.getInstance().getIssueRepository();
        this.bundleDisposables = new CompositeDisposable();
        this.initialized = new AtomicBoolean(false);
        this.detailsConfig = appConfiguration.publications.details;
        // Registered with the sync manager in loadPublication, and only when sync is enabled.
        this.serviceListener = new ServiceListener(this);
        this.minIssueDays = 31;

        // The history window covers at least minIssueDays, or the days since the last update plus two.
        final class LatestIssuesFactory extends Lambda implements Function0 {
            public LatestIssuesFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                PublicationViewModel viewModel = PublicationViewModel.this;
                Date date = viewModel.lastUpdatedDate;
                // The whole days since the last update are truncated, then 2 is added. Updated
                // 40.9 days ago: 40 + 2 = 42, and max(31, 42) = 42. Updated 10 days ago: 12, so 31
                // wins. With no date the window is 31.
                return new LatestIssuesRepository(Math.max(viewModel.minIssueDays,
                        date == null ? 31 : (int) ((new Date().getTime() - date.getTime()) / 86400000) + 2), 2);
            }
        }
        // Creation waits until getLatestIssuesRepository is first called. onCleared also calls it,
        // so clearing can build the repository just to clear it.
        this.latestIssuesRepository = LazyKt.lazy(new LatestIssuesFactory());
        MutableLiveData<Result<List<Publication>>> latestState = new MutableLiveData<>();
        latestState.setValue(new Result.Loading<>());
        this.newspapersLoaderState = latestState;
        this.hideRelatedEditions = AppComponent.getInstance().getConfig().publications.editionsFeatureEnabled
                && AppComponent.getInstance().getConfig().publications.editionsMode != AppConfiguration.EditionsMode.None;
        // The masthead falls back to this.title when no publication is loaded or its title is
        // null.
        this.mastheadTitle.addSource(this.newspaper, publication ->
                this.mastheadTitle.setValue(publication != null && publication.title != null ? publication.title : this.title));
        // Subscribe visibility is recomputed when the newspaper or downloaded value changes.
        // Changes to the selection or to bundle state alone do not trigger it.
        this.subscribeVisible.addSource(this.newspaper, publication -> updateSubscribeVisible());
        this.subscribeVisible.addSource(this.downloaded, downloaded -> updateSubscribeVisible());
        // A null publication leaves the last follow value in place.
        this.isFollowed.addSource(this.newspaper, publication -> {
            if (publication != null) this.isFollowed.setValue(publication.downloaded);
        });
        // Both sources write isFollowed, so the most recent change wins: a toggle shows through
        // favoriteStatus without the newspaper LiveData being set again.
        this.isFollowed.addSource(this.favoriteStatus, status -> {
            if (status != null) this.isFollowed.setValue(status.isFavorite());
        });
        // The issues are shown natively once the publication loads; its web page only when it fails.
        this.webContentVisible.addSource(this.newspapersState, result ->
                this.webContentVisible.setValue(result instanceof Result.Error && this.newspaper.getValue() == null));
        // Recomputed when either related-edition list changes.
        this.tabsVisible.addSource(this.supplements, items -> updateTabsVisible());
        this.tabsVisible.addSource(this.regionalEditions, items -> updateTabsVisible());
    }

    /**
     * Missing details count as the button being enabled. Example: a loaded publication with no
     * access path and no details makes the button visible.
     */
    private void updateSubscribeVisible() {
        PublicationDetails details = this.publicationDetails;
        this.subscribeVisible.setValue(this.newspaper.getValue() != null
                && (details == null || details.isSubscribeButtonEnabled) && canSubscribe());
    }

    // Tabs switch between the issues and the supplements or regional editions, so they show only
    // when one of those lists has items.
    private void updateTabsVisible() {
        List<HubItem.Newspaper> supplements = this.supplements.getValue();
        List<HubItem.Newspaper> editions = this.regionalEditions.getValue();
        // A null list is treated like an empty one.
        this.tabsVisible.setValue((supplements != null && !supplements.isEmpty()) || (editions != null && !editions.isEmpty()));
    }

    /** Follows or unfollows the loaded publication: shown at once, then saved to the favourites. */
    public final void toggleFollow() {
        // Does nothing until a publication is loaded.
        Publication publication = this.newspaper.getValue();
        if (publication == null) {
            return;
        }
        // The flag is flipped on the shared Publication object itself, so later reads of the
        // newspaper value see the new state.
        boolean favorite = !publication.downloaded;
        publication.downloaded = favorite;
        String title = publication.title == null ? "" : publication.title;
        // The new state is shown before the request runs.
        this.favoriteStatus.setValue(new FavoriteStatus(favorite, title, false));
        OrderHelper.IssueSelection issueSelection = this.selection;
        // The selection's service takes precedence; without a selection, the preferred or default
        // service is used.
        Service service = issueSelection != null ? issueSelection.service : getServiceOrDefault();
        // The request runs on the io scheduler and reports on the main thread, where
        // LiveData.setValue must be called. On success, FavoriteStatusUpdater posts the final
        // status.
        this.disposables.add(this.favoritesRepository.setFavorite(service, publication.cid, favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteStatusUpdater(this, publication), error -> {
                    Timber.Forest.d(error);
                    // The request failed: the follow state goes back to what it was.
                    publication.downloaded = !favorite;
                    this.favoriteStatus.setValue(new FavoriteStatus(!favorite, title, false));
                    // The user sees a generic server error text, not the exception message.
                    this.errorMessage.setValue(this.resourcesManager.getString(R.string.error_contacting_server));
                }));
    }

    /** Asks the screen to show the payment options for this publication. */
    public final void subscribe() {
        // The bundle carries only the cid, which is stored as null when no cid is known.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("cid", this.cid);
        this.paymentRequest.setValue(extras);
    }

    @Override
    public final void onCleared() {
        // Removing the forever observer first stops service changes from reaching a cleared view
        // model.
        TaggedObserver observer = this.serviceObserver;
        if (observer != null) {
            this.currentService.removeObserver(observer);
        }
        this.disposables.clear();
        // Same condition as the listener registration in loadPublication, so stop is called only
        // when sync was used.
        if (AppComponent.getInstance().getConfig().features.syncEnabled) {
            AppComponent.getInstance().getSyncManager().stop();
        }
        getLatestIssuesRepository().clear();
        LambdaObserver status = this.statusObserver;
        if (status != null) {
            DisposableHelper.dispose(status);
        }
    }

    public final Service getPreferredService() {
        ServiceRepository repository = this.serviceManager;
        PublicationDetails details = this.publicationDetails;
        return repository.getService(details != null ? details.preferredServiceName : null);
    }

    public final Service getServiceOrDefault() {
        // Falls back to the default service when no preferred service resolves.
        Service service = getPreferredService();
        return service == null ? app.core.Services.getDefaultService() : service;
    }

    /**
     * A fresh selection is built on every call, so earlier selection objects are not modified.
     */
    public final void updateSelection(String cid) {
        OrderHelper.IssueSelection issueSelection = new OrderHelper.IssueSelection();
        issueSelection.cid = cid;
        // The observed current service wins over the preferred or default one.
        Service service = this.currentService.getValue();
        if (service == null) {
            service = getServiceOrDefault();
        }
        issueSelection.service = service;
        // The service's own subscription info is used when present; otherwise
        // SubscriptionInfoLoader creates one for it.
        SubscriptionInfo info = service.subscription;
        if (info == null) {
            issueSelection.subscription = SubscriptionInfoLoader.create(service);
        } else {
            issueSelection.subscription = info;
        }
        // Counts as downloaded when SubscriptionManager finds a subscription for this cid on this
        // service.
        issueSelection.isDownloaded = SubscriptionManager.findSubscription(issueSelection.cid, issueSelection.service) != null;
        this.selection = issueSelection;
    }

    /**
     * Each call adds a new set of subscriptions to disposables; they live until onCleared.
     */
    public final void loadPublication(String cid) {
        // The issue list shares the lazily created latest-issues repository.
        this.issueList = new IssueListViewModel(cid, getLatestIssuesRepository());
        Service service = getServiceOrDefault();
        if (service != null) {
            // The latest-issues subject is keyed by the service and cid pair.
            this.latestIssuesSubject = getLatestIssuesRepository().getLatestIssues(new Pair<>(service, cid));
        }
        // Bus events are moved to the main thread before their consumers, which are bound to this
        // view model and mostly to the cid, update LiveData.
        this.disposables.add(EventBus.INSTANCE.listen(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReaderConsumer(this, cid, 2)));
        this.disposables.add(EventBus.INSTANCE.listen(OrderHelper.OrderTarget.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 7)));
        this.disposables.add(EventBus.INSTANCE.listen(NetworkEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadConsumer(this, cid, 3)));
        this.disposables.add(EventBus.INSTANCE.listen(DownloadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new app.handler.ResultConsumer(this, cid, 2)));
        this.disposables.add(EventBus.INSTANCE.listen(FavoriteEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new FavoritesConsumer(this, cid, 2)));
        BundleLoader repository = this.bundleRepository;
        // Follows the user's bundle products held in the bundle loader's issuesState.
        this.disposables.add(repository.issuesState.subscribe(new ViewerDispatchConsumer(this, 10)));
        CompositeDisposable composite = this.disposables;
        Observable subject = this.latestIssuesSubject;
        // Latest issues are delivered on the main thread to their consumer.
        composite.add(subject.observeOn(AndroidSchedulers.mainThread()).subscribe(new LatestIssuesConsumer(this, 8)));
        CompositeDisposable thumbnailComposite = this.disposables;
        ThumbnailLoader loader = new ThumbnailLoader(this);
        // The thumbnail fetch blocks, so it runs on the io scheduler; completion is handled on the
        // main thread by CatalogActions.
        Completable completable = new CompletableFromAction(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        CatalogActions action = new CatalogActions(this, cid, 1);
        CallbackCompletableObserver completableObserver = new CallbackCompletableObserver(action);
        completable.subscribe(completableObserver);
        // The observer is added after subscribing, so onCleared can cancel a fetch that is still
        // running.
        thumbnailComposite.add(completableObserver);
        if (AppComponent.getInstance().getConfig().features.syncEnabled) {
            this.disposables.add(AppComponent.getInstance().getSyncManager().addListener(this.serviceListener));
        }
        // The selection must exist before updateDownloadedState, which reads it; in the other
        // order downloaded would not be set on the first load.
        updateSelection(cid);
        updateDownloadedState();
        // The service resolved now is held in a mutable holder that the observer receives.
        ObjectRef<Service> serviceRef = new ObjectRef<>();
        serviceRef.element = getServiceOrDefault();
        TaggedObserver observer = this.serviceObserver = new TaggedObserver(serviceRef, cid, this, 1);
        // Fires on every currentService change, with no lifecycle involved, until onCleared
        // removes it.
        this.currentService.observeForever(observer);
    }

    public final boolean canSubscribe() {
        OrderHelper.IssueSelection issueSelection = this.selection;
        SubscriptionInfo info;
        // Without a selection there is no subscription info, so only the checks that do not need
        // it can grant access.
        if (issueSelection != null) {
            info = issueSelection.subscription;
        } else {
            info = null;
        }
        boolean freeMode = this.appConfiguration.publications.freeMode;
        Publication publication = this.newspaper.getValue();
        boolean isFree = publication != null && publication.free;
        boolean hasSubscription = info != null && info.isActive();
        // Free issues count only when the balance is kept in issues and credits remain: 0 credits
        // gives false.
        boolean hasFreeIssues = info != null && info.balanceInIssues && info.remainingFreeCredits > 0;
        // The cids that bundles are checked against. For a supplement with cid "S" and parent "P",
        // the list is ["P", "S"], so bundles covering the parent are checked too.
        List<String> cids = new ArrayList<>();
        String currentCid = this.cid;
        if (currentCid != null) {
            cids.add(currentCid);
        }
        Publication current = this.newspaper.getValue();
        if (current != null && current.isSupplement()) {
            String parentCid = current.parentCid;
            if (parentCid != null) {
                cids.add(0, parentCid);
            }
        }
        // Once a bundle matches, later entries are skipped, so this ends up true when any entry
        // matched.
        BooleanRef inBundle = new BooleanRef();
        if (info != null) {
            Iterable<TimedText> bundles = info.bundles;
            if (bundles != null) {
                for (TimedText bundleInfo : bundles) {
                    if (!inBundle.element) {
                        // A missing bundles state or one without data counts as no match for this
                        // entry.
                        Result<List<Bundle>> result = this.bundleRepository.bundlesState.getValue();
                        boolean matches;
                        if (result != null) {
                            List<Bundle> all = result.getData();
                            if (all != null) {
                                ArrayList<Bundle> filtered = new ArrayList<>();
                                for (Bundle bundle : all) {
                                    // Keeps the bundles whose product id equals the subscription
                                    // entry's text.
                                    if (Intrinsics.areEqual(bundle.productId, bundleInfo.text)) {
                                        filtered.add(bundle);
                                    }
                                }
                                matches = Closeables.matchesCids(filtered, cids, true);
                            } else {
                                matches = false;
                            }
                        } else {
                            matches = false;
                        }
                        inBundle.element = matches;
                    }
                }
            }
        }
        BundleLoader repository = this.bundleRepository;
        Result<List<UserBundleProduct>> productsResult = repository.issuesState.getValue();
        List<UserBundleProduct> products;
        boolean hasProduct;
        // Product access is checked against the user's products, passing the bundle list's data or
        // null when it has none.
        if (productsResult != null && (products = productsResult.getData()) != null) {
            hasProduct = ThemeColors.hasAccess(products, cids, true, (List) Results.dataOrNull(repository.bundlesState.getValue()));
        } else {
            hasProduct = false;
        }
        boolean bundleAccess;
        // Cached bundles are consulted only when the product check fails; a match there or in the
        // subscription bundles grants access.
        if (!hasProduct) {
            Result<List<Bundle>> cachedResult = this.bundleRepository.cachedBundlesState.getValue();
            List<Bundle> cachedBundles;
            boolean matches;
            if (cachedResult != null && (cachedBundles = cachedResult.getData()) != null) {
                matches = Closeables.matchesCids(cachedBundles, cids, true);
            } else {
                matches = false;
            }
            bundleAccess = matches || inBundle.element;
        } else {
            bundleAccess = true;
        }
        boolean purchased = info != null && info.unlimited;
        // A non-empty configured subscription URL counts as one of the conditions by itself.
        boolean hasSubscriptionUrl = this.appConfiguration.publications.subscriptionUrl.length() > 0;
        // True only when all eight conditions are false. Example: not free mode, not granted, not
        // free, no subscription info, no bundle match and an empty URL gives true; any one of them
        // set gives false.
        return !(freeMode || this.accessGranted || isFree || hasSubscription || hasFreeIssues || bundleAccess || purchased || hasSubscriptionUrl);
    }

    /**
     * Related editions as newspaper hub items; errors are turned into the fallback value rather
     * than failing the Single.
     */
    public final Single<List<HubItem.Newspaper>> loadRelatedEditions(Publication publication, EditionMode mode) {
        if (this.hideRelatedEditions) {
            return Single.just((List) EmptyList.INSTANCE);
        }
        // The catch-all filter is narrowed to the supplements or regional editions of the given
        // publication.
        NewspaperFilter filter = FilterFactory.createAllFilter();
        boolean isRegionalEdition;
        switch (mode) {
            case SUPPLEMENTS:
                filter.supplementsOf = publication;
                isRegionalEdition = false;
                break;
            case REGIONAL_EDITIONS:
                filter.regionalEditionsOf = publication;
                isRegionalEdition = true;
                break;
            // A mode not listed here throws instead of running an unfiltered query.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The service is set only when the publication names one that the repository resolves;
        // otherwise the filter keeps its own service.
        if (publication.getServiceName() != null) {
            Service service = AppComponent.getInstance().getServiceRepository().getService(publication.getServiceName());
            if (service != null) {
                filter.setService(service);
            }
        }
        filter.showAll = true;
        // The configured custom order is used when enabled, otherwise sorting by rate.
        filter.setSort(this.appConfiguration.catalog.customOrder ? NewspaperFilter.SortOrder.Order : NewspaperFilter.SortOrder.Rate);
        Single newspapers = AppComponent.getInstance().getIssueRepository().getNewspapers(filter);
        // The query result passes through a PipelineFunction bound to this view model before
        // HubItemMapper turns it into items.
        PipelineFunction pipeline = new PipelineFunction(this, 4);
        SingleMap filtered = new SingleMap<>(newspapers, pipeline);
        HubItemMapper mapper = new HubItemMapper(isRegionalEdition);
        SingleMap mapped = new SingleMap<>(filtered, mapper);
        EmptyListFallback fallback = EmptyListFallback.INSTANCE;
        // On error, EmptyListFallback supplies the emitted value, so subscribers get a value
        // instead of an error.
        return new SingleOnErrorReturn<>(mapped, fallback, null);
    }

    /** Refreshes the bundles the issues' access depends on, then runs onComplete. */
    public final void refreshIssues(Function0<Unit> onComplete) {
        refreshBundles(onComplete);
    }

    public final void refreshBundles(Function0<Unit> onComplete) {
        try {
            // The previous combined subscription is dropped, so at most one is active and an
            // earlier callback is not run later.
            this.bundleDisposables.clear();
            // The callback goes to BundleLoadConsumer in a holder.
            ObjectRef<Function0<Unit>> callback = new ObjectRef<>();
            callback.element = onComplete;
            this.bundleRepository.refreshService();
            BundleLoader repository = this.bundleRepository;
            BehaviorSubject products = repository.issuesState;
            BehaviorSubject cached = repository.cachedBundlesState;
            // Both inputs are BehaviorSubjects, so combineLatest emits as soon as both hold a
            // value and again on every later change of either.
            this.bundleDisposables.add(Observable.combineLatest(products, cached, ZipFunction.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new BundleLoadConsumer(callback, 10)));
        } catch (Exception e) {
            // If setting up fails, the callback still runs, so the caller is not left waiting.
            Timber.Forest.d(e);
            onComplete.invoke();
        }
    }

    public final void loadNewspaper(String cid) {
        // Loads the publication from the catalog repository and from the service in parallel.
        Single newspaperSingle = this.catalogRepository.loadPublication(cid);
        Single publicationSingle = CatalogRequests.loadPublication(getServiceOrDefault(), cid);
        SingleMap mapped = new SingleMap<>(publicationSingle, ThumbnailMapper.INSTANCE);
        // Errors from the service side are replaced by ThumbnailFallback, so only a catalog
        // failure makes the zip fail.
        Single zipped = Single.zip(newspaperSingle, new SingleOnErrorReturn<>(mapped, ThumbnailFallback.INSTANCE, null), ZipFunction.INSTANCE);
        PublicationResultConsumer consumer = new PublicationResultConsumer(this, cid, 1);
        // PublicationResultConsumer receives either the zipped pair or the error.
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(consumer);
        zipped.subscribe(observer);
        this.disposables.add(observer);
    }

    /**
     * Acts only on a Success with a non-empty list; Loading, Error and empty data change nothing.
     */
    public final void onLatestIssuesLoaded(Result<List<Publication>> result) {
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if (!((Collection) success.data).isEmpty()) {
                // Sorted newest first: with issues from 3 and 5 days ago, the one from 3 days ago
                // supplies the cid.
                String latestCid = ((Publication) CollectionsKt.first(CollectionsKt.sortedWith((Iterable) success.data, new NewspaperDateComparator<>()))).cid;
                // cid is assigned even when null, but the publication loads only for a non-null
                // cid.
                this.cid = latestCid;
                if (latestCid != null) {
                    loadPublication(latestCid);
                }
            }
        }
    }

    public final void start() {
        String currentCid = this.cid;
        // With a known cid the publication loads directly; otherwise the newest issue on the
        // default service decides the cid.
        if (currentCid != null) {
            loadPublication(currentCid);
        } else {
            Service service = app.core.Services.getDefaultService();
            if (service != null) {
                // Asks for latest issue dates on the default service's catalog, sorted by date,
                // limited to the latest issues.
                NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
                filter.setSort(NewspaperFilter.SortOrder.Date);
                filter.setService(service);
                filter.setRegions(filter.regions);
                filter.catalogId = service.getCatalogId();
                filter.onlyLatest = true;
                // A result the loader returns at once is handled here; the ResultConsumer given to
                // the loader is bound to this view model.
                Result<List<Publication>> latest = new LatestIssuesLoader().load(filter, new ResultConsumer(this));
                if (latest != null) {
                    onLatestIssuesLoaded(latest);
                }
            }
        }
    }

    /**
     * When isDownloaded is true, the selection's subscription is removed first and actionCompleted
     * is set only on success. Without a selection nothing is reported at all.
     */
    public final void refreshIfDownloaded(boolean isDownloaded) {
        if (isDownloaded) {
            OrderHelper.IssueSelection issueSelection = this.selection;
            if (issueSelection != null) {
                SubscriptionManager.removeSubscriptionAsync(issueSelection.cid, false, true, true, issueSelection.service, new SubscriptionManager.SubscriptionCallback() {
                    @Override
                    public final void onFailure(String message) {
                        // A null failure message is reported as an empty string.
                        PublicationViewModel.this.errorMessage.setValue(message == null ? "" : message);
                    }

                    @Override
                    public final void onSuccess() {
                        PublicationViewModel.this.actionCompleted.setValue(Boolean.TRUE);
                    }
                });
            }
        } else {
            // Nothing to remove, so the action completes at once.
            this.actionCompleted.setValue(Boolean.TRUE);
        }
    }

    /** The name the detail screen's listeners use for updateDownloadedState. */
    public final void updateDownloadState() {
        updateDownloadedState();
    }

    public final void updateDownloadedState() {
        OrderHelper.IssueSelection issueSelection = this.selection;
        // Without a selection, downloaded keeps its previous value.
        if (issueSelection != null) {
            this.downloaded.setValue(issueSelection.isDownloaded);
        }
    }

    /** After a service or network change: re-reads the subscription status of the current service. */
    public final void checkServiceUpdate() {
        refreshSubscriptionStatus();
    }

    public final void refreshSubscriptionStatus() {
        CompositeDisposable composite = this.disposables;
        Service service = this.currentService.getValue();
        // The observed current service takes precedence; otherwise the preferred or default one is
        // refreshed.
        Maybe source = SubscriptionInfoLoader.refresh(service == null ? getServiceOrDefault() : service);
        SwitchConsumer consumer = new SwitchConsumer(this, 4);
        // An empty Maybe does nothing. Errors are not handled here and go to RxJava's global error
        // handler.
        MaybeCallbackObserver observer = new MaybeCallbackObserver<>(consumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        source.subscribe(observer);
        composite.add(observer);
    }

    public final LatestIssuesRepository getLatestIssuesRepository() {
        // The first call creates the repository, with the window size computed in the
        // constructor's factory.
        return (LatestIssuesRepository) this.latestIssuesRepository.getValue();
    }

    /**
     * Chooses whether loadRelatedEditions filters supplements or regional editions, and sets the
     * regional flag on the items.
     */
    public enum EditionMode {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    /**
     * Value holder of the details a screen passes in. equals and hashCode cover all seven fields,
     * with null strings allowed.
     */
    public static final class PublicationDetails {
        public final String cid;
        public final String title;
        public final String preferredServiceName;
        public final boolean isSubscribeButtonEnabled;
        public final boolean forceDownload;
        public final boolean editionMode;
        public final String date;

        public PublicationDetails(String cid, String title, String preferredServiceName, boolean isSubscribeButtonEnabled, boolean forceDownload, boolean editionMode, String date) {
            this.cid = cid;
            this.title = title;
            this.preferredServiceName = preferredServiceName;
            this.isSubscribeButtonEnabled = isSubscribeButtonEnabled;
            this.forceDownload = forceDownload;
            this.editionMode = editionMode;
            this.date = date;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("PublicationDetails(cid=");
            a.append(this.cid);
            a.append(", title=");
            a.append(this.title);
            a.append(", preferredServiceName=");
            a.append(this.preferredServiceName);
            a.append(", isSubscribeButtonEnabled=");
            a.append(this.isSubscribeButtonEnabled);
            a.append(", forceDownload=");
            a.append(this.forceDownload);
            a.append(", editionMode=");
            a.append(this.editionMode);
            a.append(", date=");
            a.append(this.date);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PublicationDetails)) {
                return false;
            }
            PublicationDetails other = (PublicationDetails) obj;
            if (!Intrinsics.areEqual(this.cid, other.cid)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.preferredServiceName, other.preferredServiceName)) {
                return false;
            }
            if (this.isSubscribeButtonEnabled != other.isSubscribeButtonEnabled) {
                return false;
            }
            if (this.forceDownload != other.forceDownload) {
                return false;
            }
            if (this.editionMode != other.editionMode) {
                return false;
            }
            if (!Intrinsics.areEqual(this.date, other.date)) {
                return false;
            }
            return true;
        }

        /**
         * Combines the fields in declaration order with multiplier 31; a null string adds 0 and a
         * boolean adds 1 or 0.
         */
        @Override
        public final int hashCode() {
            String str = this.cid;
            int result = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.title;
            result = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.preferredServiceName;
            result = (result + (str3 == null ? 0 : str3.hashCode())) * 31;
            result = (result + (this.isSubscribeButtonEnabled ? 1 : 0)) * 31;
            result = (result + (this.forceDownload ? 1 : 0)) * 31;
            result = (result + (this.editionMode ? 1 : 0)) * 31;
            String str4 = this.date;
            return result + (str4 != null ? str4.hashCode() : 0);
        }
    }
}
