/*
 * Builds and holds the app-wide service container as a single static instance made by create. Its
 * constructor sets global logging, crash and Rx error handlers, storage and connectivity receivers
 * and the server table, then builds a DataComponent graph and a second ApplicationComponentImpl
 * from the same context module. Most services sit behind dagger Lazy wrappers that create them on
 * first get, while a few are resolved during construction and copied into several alias fields.
 * Getters that read the same Lazy return the same object once it is resolved. Code inside the
 * graph reaches back through getInstance, so the constructor publishes instance before it resolves
 * any provider.
 */
package app.di3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import analytics3.CompositeAnalyticsTracker;
import app.auth.AuthorizationManager;
import autotranslate.AutoTranslatePresenter;
import app.dispatch2.BaseActivity;
import app.books.ExternalSystemsManager;
import app.books.ServiceCollectionCache;
import app.bus.EventBus;
import app.catalog3.CatalogCache;
import app.catalog3.EventConsumer;
import app.catalog3.ResultConsumer;
import comments.CollectionsCache;
import app.core.DataRepository;
import app.core.FileStorage;
import app.core.BroadcastHandler;
import app.core.NetworkUtils;
import app.core.NotificationDialogs;
import app.core.OrderHelper;
import app.core.ReminderReceiver;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.StartupInitializer;
import app.data.DownloadsRepository;
import app.database2.IssueRepository;
import app.database2.NewspaperCategoryDao;
import app.database2.NewspaperCountryDao;
import app.database2.NewspaperGroupDao;
import app.deeplink.DeepLinkHandler;
import app.defaults.DefaultHandler;
import app.download.ResourceStore;
import events.ServiceAddedEvent;
import events.ServiceRemovedEvent;
import app.hotspot.HotspotManager;
import app.library2.IssueOpener;
import app.library3.MyLibraryCatalog;
import app.logging.FileLogTree;
import data.DataModule;
import app.seltanix.scroll.PageSizeSelector;
import app.navigation.NavigationBarController;
import app.navigation.NavigationState;
import app.navigation.PageNavigator;
import app.crashlog.ExceptionReporter;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.ConfigApplier;
import app.remoteconfig.DeviceIdProvider;
import app.remoteconfig.RemoteConfigManager;
import search.SearchIndex;
import app.service2.ServerRequest;
import session.SessionState;
import app.startup.StartupStage;
import app.startup.StartupTask;
import app.subscription.UserProfileRepository;
import app.ui.UiSettings;
import app.util.AppUtils;
import modules.ServiceModule;
import app.util.DeviceUtils;
import app.util.GridSpanHelper;
import app.util.RecyclerPositions;
import app.util.StorageModule;
import app.util.Utils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileTracker;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import dagger.internal.DoubleCheck;

public final class AppComponent {
    /**
     * Holds the built component, and through it the application context, for the life of the
     * process; it is assigned inside the constructor and again by create.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppComponent instance;

    public UiSettings uiSettings;
    public NavigationState navigationState;
    public SessionState sessionState;
    public GridSpanHelper gridSpanHelper;
    /**
     * Startup resolvers kept for later stages; the constructor adds the Merge-stage task as its
     * very last step.
     */
    public ArrayList<app.status.ServiceStatusResolver> startupTasks = new ArrayList<>();
    /** Identity by default; AppGraph sets the kiosk extender. */
    public app.article.RichMediaLinkExtender richMediaLinks = new Utils();

    /**
     * The main dependency graph built in the constructor; component, dataComponent and injector
     * all point at this same object.
     */
    public DataComponent graph;
    public Context appContext;
    /**
     * Both context fields hold the context taken back out of the ContextModule, which wraps the
     * Context given to the constructor.
     */
    public Context context;

    public dagger.Lazy<AppPreferences> userProvider;
    /**
     * downloadManager, databaseHelper and app hold the one DataRepository that the graph's service
     * provider returns during construction.
     */
    public DataRepository downloadManager;
    public DataRepository databaseHelper;
    public dagger.Lazy<MyLibraryCatalog> libraryProvider;
    public dagger.Lazy<ResourceStore> notificationProvider;
    public dagger.Lazy<NotificationDialogs> fileProvider;
    /** The reader's notification choices kept on the device. */
    public final app.notification.NotificationSettings notificationSettings = new app.notification.NotificationSettings();
    public dagger.Lazy<AppConfiguration> configProvider;
    public dagger.Lazy<NewspaperCountryDao> accountProvider;
    public dagger.Lazy<NewspaperCategoryDao> userSessionProvider;
    public dagger.Lazy<IssueRepository> subscriptionProvider;
    public dagger.Lazy<NewspaperGroupDao> purchaseProvider;
    public dagger.Lazy<SearchIndex> adsProvider;
    /**
     * tracker, analytics and analyticsTracker share one CompositeAnalyticsTracker that is created
     * eagerly in the constructor.
     */
    public CompositeAnalyticsTracker tracker;
    /**
     * preferences, crashReporter and errorReporter are the same ExceptionReporter, taken from the
     * graph's preferenceStoreProvider.
     */
    public ExceptionReporter preferences;
    public ExceptionReporter crashReporter;
    public ExceptionReporter errorReporter;
    public CompositeAnalyticsTracker analytics;
    public DataRepository app;
    public DataComponent component;
    public DataComponent dataComponent;
    public DataComponent injector;
    /**
     * deviceInfo, generalInfo and appState are one DeviceIdProvider resolved during construction.
     */
    public DeviceIdProvider deviceInfo;
    public DeviceIdProvider generalInfo;
    /**
     * translationController and imageLoader are the same AutoTranslatePresenter.
     */
    public AutoTranslatePresenter translationController;
    /**
     * Resolved from userProvider in the constructor, so it is the same object that every
     * AppPreferences getter returns.
     */
    public AppPreferences userSettings;
    public dagger.Lazy<UserProfileRepository> userProfileProvider;
    public dagger.Lazy<ProfileTracker> profileProvider;
    public dagger.Lazy<DownloadsRepository> downloadsProvider;
    public dagger.Lazy<HotspotManager> serviceProvider;
    public AutoTranslatePresenter imageLoader;
    public DeviceIdProvider appState;
    public dagger.Lazy<ServiceRepository> searchProvider;
    public dagger.Lazy<ServiceReachability> contentProvider;
    public dagger.Lazy<AuthorizationManager> remoteProvider;
    public CollectionsCache collectionsCache;
    public CompositeAnalyticsTracker analyticsTracker;
    /**
     * networkProvider and userProfileProvider are the same Lazy, so both yield one
     * UserProfileRepository.
     */
    public dagger.Lazy<UserProfileRepository> networkProvider;
    public dagger.Lazy<PageSizeSelector> logProvider;
    public ServiceCollectionCache dialogs;
    public dagger.Lazy<ExternalSystemsManager> popupProvider;
    public dagger.Lazy<RemoteConfigManager> eventsProvider;
    public dagger.Lazy<ConfigApplier> bookmarkProvider;
    public dagger.Lazy<DeepLinkHandler> adProvider;
    /** Set by AppGraph once the graph is built. */
    public NavigationBarController cacheManager;
    public app.catalog.ContentItemFactory navigator;
    public app.download4.DownloadServiceClient networkClient;
    public com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender timeSource;
    public ads.AdsRepository adsRepository;

    /**
     * Module instances created by the constructor and handed to the graph builders; they are
     * assigned before either graph is built.
     */
    public ContextModule contextModule;
    public NavigationModule dataModule;
    public RecyclerPositions cacheModule;
    public StorageModule storageModule;
    public AppUtils prefsModule;
    /**
     * The handler pair given to create; the main graph receives it as its appConfigHolder.
     */
    public DualNumberPair appArgs;

    /**
     * Only the first call builds the component and runs startup; later calls return the existing
     * instance and ignore their arguments, so a different DualNumberPair passed later has no effect.
     */
    public synchronized static AppComponent create(Context context, DualNumberPair appArgs) {
        if (instance == null) {
            AppComponent.instance = new AppComponent(context, appArgs);
            // Startup runs only after the constructor has returned and instance holds the new
            // component.
            StartupInitializer.start(AppComponent.instance);
        }
        return instance;
    }

    /**
     * Returns null until a component has been constructed; get and instance are plain aliases of
     * this method.
     */
    public static synchronized AppComponent getInstance() {
        return instance;
    }

    public static AppComponent get() {
        return getInstance();
    }

    public static AppComponent instance() {
        return getInstance();
    }

    /**
     * Passes a pair of fresh DefaultHandler objects, which, like any later arguments, are ignored
     * once a component exists.
     */
    public static synchronized AppComponent createWithDefaults(Context context) {
        return create(context,
                new DualNumberPair(new DefaultHandler(), new DefaultHandler()));
    }

    /**
     * Order matters here: global handlers and static utilities come first, then the modules and
     * the main graph. After that, instance is published before any provider is resolved, and the
     * second component and the startup task come last.
     */
    public AppComponent(Context context, DualNumberPair appArgs) {
        // Logging goes to a file tree first, so anything logged later in construction is recorded.
        timber.log.Timber.plant(new FileLogTree(context));
        // The new default handler is built around the previous default handler rather than simply
        // discarding it.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReporter(Thread.getDefaultUncaughtExceptionHandler()));
        // Errors that RxJava cannot deliver to a subscriber go to this consumer instead of
        // RxJava's default handling.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(ErrorConsumer.RX_EXCEPTION_LOGGER);

        final String packageName = context.getPackageName();
        // Splits the package name on every dot with no limit; for example, a.b.c.d gives [a, b, c,
        // d].
        final List<String> packageParts = kotlin.text.StringsKt.split(packageName, new String[]{"."}, false, 0);
        String appName;
        // Smart editions take the third package segment (a.b.c.d gives c), or the last segment
        // when there are two or fewer; every other build uses the fixed name NewsStand.
        if (context.getResources().getBoolean(R.bool.smart_edition) && packageParts.size() > 2) {
            appName = packageParts.get(2);
        } else if (context.getResources().getBoolean(R.bool.smart_edition)) {
            appName = kotlin.collections.CollectionsKt.last(packageParts);
        } else {
            appName = "NewsStand";
        }
        // This name is reused below as the storage folder name and the SharedPreferences file
        // name, so it must be set before them.
        AppConfiguration.TAG = appName;

        // Creates the main-thread handler only when none exists yet, keeping any handler already
        // set.
        if (DeviceUtils.mainHandler == null) {
            DeviceUtils.mainHandler = new Handler(Looper.getMainLooper());
        }
        FileStorage.context = context;
        FileStorage.appState = new BroadcastHandler();
        // Listens for media mount and unmount on file-scheme data so the stored storage state
        // follows the device.
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        mediaFilter.addDataScheme("file");
        // A failed registration is logged under the DataStorage tag and construction goes on; the
        // storage state is still read once right after.
        try {
            context.registerReceiver(FileStorage.appState, mediaFilter);
        } catch (Exception e) {
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.tag("DataStorage");
            log.e(e);
        }
        FileStorage.updateStorageState();
        FileStorage.folderName = AppConfiguration.TAG;

        DeviceUtils.init(context);

        // A fresh subject for connection changes replaces any earlier one, and it is created
        // before the connectivity receiver is registered.
        NetworkUtils.connectionStateSubject = io.reactivex.subjects.PublishSubject.create();
        NetworkUtils.offlineMode = context.getResources().getBoolean(R.bool.offline_mode);
        NetworkUtils.appContext = context;
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new ReminderReceiver(), connectivityFilter);

        // True only on Android O or later when running as an instant app; the version test comes
        // first because isInstantApp does not exist below O.
        ServerRequest.clientInfo = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
        HashMap<String, String> servers = ServerRequest.servers;
        // Maps each server mode to its service path: Productive reads its path from resources,
        // while the test modes use fixed paths.
        servers.put("Productive", context.getString(R.string.server_path));
        servers.put("test/dq", "test/dq/services");
        servers.put("test/devuser", "test/devuser-dq/services");
        servers.put("test/qa", "test/qa/services");
        // Productive is the default; a stored mode replaces it only while the debug_mode flag is
        // on, and a missing stored mode falls back to Productive.
        ServerRequest.serverMode = "Productive";
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfiguration.TAG, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("debug_mode", false)) {
            ServerRequest.serverMode = sharedPreferences.getString("debug_mode.server_mode", "Productive");
        }

        try {
            // Only probes for TLS support, and the returned context is not kept. When TLS is
            // missing, Play services is asked to install a security provider, and a failure there
            // is logged as a warning without stopping construction.
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            timber.log.Timber.e(e);
            try {
                com.google.android.gms.security.ProviderInstaller.installIfNeeded(context);
            } catch (Exception e2) {
                timber.log.Timber.Forest log = timber.log.Timber.Forest;
                log.tag("ProviderInstaller");
                log.w(e2);
            }
        }

        // Service added/removed events are delivered on the given scheduler; the
        // subscriptions go into a shared disposable container that outlives this constructor.
        io.reactivex.disposables.CompositeDisposable disposables = CatalogCache.lock;
        io.reactivex.Flowable networkEvents = EventBus.instance.listen(ServiceAddedEvent.class);
        // Both event streams use the computation scheduler, so their handlers run on computation
        // threads rather than inline with the post.
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        disposables.add(networkEvents.observeOn(scheduler).subscribe(ResultConsumer.ON_RESULT));
        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(scheduler).subscribe(EventConsumer.ON_SERVICE_REMOVED));

        // The modules are created before either builder reads them, since both graphs are
        // assembled from these fields.
        contextModule = new ContextModule(context);
        cacheModule = new RecyclerPositions();
        prefsModule = new AppUtils();
        dataModule = new NavigationModule();
        storageModule = new StorageModule();

        this.appArgs = appArgs;

        // Collects the modules for the main graph, checking each one for null as it is copied in.
        ComponentArgs2 builder = new ComponentArgs2();
        builder.appModule = this.contextModule;
        builder.activityModule = Objects.requireNonNull(this.dataModule);
        builder.coreModule = Objects.requireNonNull(this.cacheModule);
        builder.platformModule = Objects.requireNonNull(this.prefsModule);
        builder.appConfigHolder = Objects.requireNonNull(this.appArgs);

        // appModule and appConfigHolder have no default and must be present; the platform,
        // activity and core modules get a new default instance when missing.
        Utils.requireNonNull(builder.appModule, ContextModule.class);
        if (builder.platformModule == null) {
            builder.platformModule = new AppUtils();
        }
        if (builder.activityModule == null) {
            builder.activityModule = new NavigationModule();
        }
        Utils.requireNonNull(builder.appConfigHolder, DualNumberPair.class);
        if (builder.coreModule == null) {
            builder.coreModule = new RecyclerPositions();
        }

        // The constructor is positional: context, platform, activity, config holder, then core
        // module.
        graph = new DataComponent(builder.appModule, builder.platformModule, builder.activityModule, builder.appConfigHolder, builder.coreModule);

        // Throws NullPointerException if the module holds no context.
        appContext = SwitchingProvider2.provideContext(builder.appModule);
        this.context = appContext;
        // Fields wrapped with DoubleCheck.a are resolved on first get; fields assigned through get() are
        // created now, during construction.
        // The providers built below reach services through getInstance, so it answers from here on.
        instance = this;
        contentProvider = DoubleCheck.lazy(graph.serviceReachabilitySource);
        userProvider = DoubleCheck.lazy(graph.settingsProvider);
        // Created now rather than lazily, and shared by three fields.
        downloadManager = graph.serviceProvider.get();
        databaseHelper = downloadManager;
        libraryProvider = DoubleCheck.lazy(graph.myLibraryCatalogProvider);
        notificationProvider = DoubleCheck.lazy(graph.resourceStoreProvider);
        fileProvider = DoubleCheck.lazy(graph.notificationDialogsSource);
        configProvider = DoubleCheck.lazy(graph.appConfigurationSource);
        accountProvider = DoubleCheck.lazy(graph.newspaperCountryDaoSource);
        userSessionProvider = DoubleCheck.lazy(graph.newspaperCategoryDaoSource);
        subscriptionProvider = DoubleCheck.lazy(graph.issueRepositorySource);
        purchaseProvider = DoubleCheck.lazy(graph.newspaperGroupDaoProvider);
        adsProvider = DoubleCheck.lazy(graph.searchIndexProvider);
        tracker = graph.compositeAnalyticsTrackerProvider.get();
        analyticsTracker = tracker;
        preferences = graph.preferenceStoreProvider.get();
        crashReporter = preferences;
        errorReporter = preferences;
        analytics = tracker;
        app = downloadManager;
        component = graph;
        dataComponent = graph;
        injector = graph;
        profileProvider = DoubleCheck.lazy(graph.profileTrackerProvider);
        downloadsProvider = DoubleCheck.lazy(graph.downloadsRepositoryProvider);
        serviceProvider = DoubleCheck.lazy(graph.hotspotManagerProvider);
        imageLoader = graph.autoTranslatePresenterProvider.get();
        appState = graph.deviceIdProviderProvider.get();
        deviceInfo = appState;
        generalInfo = appState;
        translationController = imageLoader;
        // Forces the settings into being now through the same Lazy the settings getters use, so
        // every getter sees this one instance.
        userSettings = userProvider.get();
        searchProvider = DoubleCheck.lazy(graph.serviceRepositorySource);
        remoteProvider = DoubleCheck.lazy(graph.authorizationManagerSource);
        collectionsCache = graph.collectionsCacheProvider.get();
        networkProvider = DoubleCheck.lazy(graph.userProfileRepositoryProvider);
        userProfileProvider = networkProvider;
        logProvider = DoubleCheck.lazy(graph.pageSizeSelectorProvider);
        dialogs = graph.serviceCollectionCacheProvider.get();
        popupProvider = DoubleCheck.lazy(graph.externalSystemsManagerProvider);
        eventsProvider = DoubleCheck.lazy(graph.remoteConfigManagerProvider);
        bookmarkProvider = DoubleCheck.lazy(graph.configApplierProvider);
        adProvider = DoubleCheck.lazy(graph.deepLinkHandlerSource);

        Objects.requireNonNull(this.prefsModule);
        // Builds the second component from the same context module; the remaining modules are
        // checked for null, but this component takes only the context, data and service modules.
        ModuleHolder moduleHolder = new ModuleHolder();
        moduleHolder.appModule = Objects.requireNonNull(contextModule);
        Objects.requireNonNull(this.cacheModule);
        Objects.requireNonNull(this.storageModule);
        Objects.requireNonNull(this.dataModule);
        Objects.requireNonNull(this.appArgs);
        Utils.requireNonNull(moduleHolder.appModule, ContextModule.class);
        // The holder's data and service modules get new default instances when they are not
        // already set.
        if (moduleHolder.dataModule == null) {
            moduleHolder.dataModule = new DataModule();
        }
        if (moduleHolder.serviceModule == null) {
            moduleHolder.serviceModule = new ServiceModule();
        }
        // Both holders end up pointing at the same new component, replacing any earlier one.
        ApplicationComponentHolder.component = new ApplicationComponentImpl(moduleHolder.appModule, moduleHolder.dataModule, moduleHolder.serviceModule);
        ComponentHolder.component = ApplicationComponentHolder.component;

        // Added only after both graphs exist.
        startupTasks.add(new StartupTask(StartupStage.Merge));
    }

    /**
     * Builds a new helper on each call and resolves every dependency at that point, except the
     * profile tracker, which is handed over as its Lazy and created only when the helper asks for
     * it.
     */
    public final OrderHelper createActivityHelper(Activity activity) {
        return new OrderHelper(
                activity,
                getSubscriptions(),
                serviceProvider.get(),
                configProvider.get(),
                libraryProvider.get(),
                dataModule.pageNavigator(),
                fileProvider.get(),
                tracker,
                profileProvider,
                getBookmarks(),
                dialogs);
    }

    /**
     * Subsystem holders
     */

    public final AppConfiguration getConfig() {
        // Created on the first call and then the same AppConfiguration every time, like the other
        // Lazy-backed getters below.
        return configProvider.get();
    }

    public final RemoteConfigManager getEventsStore() {
        return eventsProvider.get();
    }

    public final ExternalSystemsManager getBookmarks() {
        return popupProvider.get();
    }


    public final ProfileTracker getProfiles() {
        return profileProvider.get();
    }

    public final AuthorizationManager getRemote() {
        return remoteProvider.get();
    }

    public final HotspotManager getService() {
        return serviceProvider.get();
    }

    public final MyLibraryCatalog getLibrary() {
        return libraryProvider.get();
    }

    public final MyLibraryCatalog getMyLibrary() {
        return getLibrary();
    }

    public final MyLibraryCatalog getMyLibraryCatalog() {
        return getLibrary();
    }

    public final IssueRepository getNewspaperRepository() {
        return getSubscriptions();
    }

    private app.publications.RecentPublicationRepository recentPublicationRepository;

    /**
     * Created on the first call over the issue repository and kept in the field, so later calls
     * reuse it.
     */
    public final app.publications.RecentPublicationRepository getRecentPublicationRepository() {
        if (recentPublicationRepository == null) {
            recentPublicationRepository = new app.publications.RecentPublicationRepository(getNewspaperRepository());
        }
        return recentPublicationRepository;
    }

    /** A new opener for one issue, bound to the activity that opens it. */
    public final IssueOpener newIssueReader(BaseActivity activity) {
        return createPresenter(activity);
    }


    public final PageNavigator getSettingsStore() {
        // Same source as getNavigator and the other dataModule-backed getters;
        // getNavigationController asks a different component instead.
        return dataModule.pageNavigator();
    }

    public final PageNavigator getNavigator() {
        return dataModule.pageNavigator();
    }

    public final IssueRepository getSubscriptions() {
        return subscriptionProvider.get();
    }

    public final NewspaperCategoryDao getUserSession() {
        return userSessionProvider.get();
    }

    public final NewspaperCountryDao getAccount() {
        return accountProvider.get();
    }

    /**
     * Each call builds a new activity helper; the dialogs and the library are passed as their Lazy
     * wrappers and are not resolved here.
     */
    public final IssueOpener createPresenter(BaseActivity activity) {
        return new IssueOpener(activity, createActivityHelper(activity), dataModule.pageNavigator(), fileProvider,
                libraryProvider);
    }

    public final DownloadsRepository getDownloads() {
        return downloadsProvider.get();
    }

    /** Where the page view's reading map goes: the same store the flow screens hand theirs to. */
    public final DownloadsRepository getReadingMapSink() {
        return getDownloads();
    }

    public final ResourceStore getNotifications() {
        return notificationProvider.get();
    }

    /**
     * Returns the lazily created SearchIndex; getSearchIndex and getSearchRepository return the
     * same object.
     */
    public final SearchIndex getAds() { return adsProvider.get(); }

    /** The ads repository AppGraph sets, under the name the ad views read it by. */
    public final ads.AdsRepository getDownloadStorage() {
        return adsRepository;
    }

    public final ServiceRepository getSearch() {
        return searchProvider.get();
    }

    /**
     * getSearch, getServiceManager, getServiceRepository, search and serviceManager all return the
     * one ServiceRepository.
     */
    public final ServiceRepository getServiceManager() {
        return searchProvider.get();
    }

    public final ServiceRepository getServiceRepository() {
        return searchProvider.get();
    }

    public final AppPreferences getUserSettings() {
        return userProvider.get();
    }

    public final ServiceReachability getContent() {
        return contentProvider.get();
    }

    public final NotificationDialogs getFileManager() {
        return fileProvider.get();
    }

    /**
     * Every AppPreferences getter reads userProvider, so all of them return the instance resolved
     * in the constructor.
     */
    public final AppPreferences getUser() {
        return userProvider.get();
    }

    public final AppPreferences getPreferences() {
        return userProvider.get();
    }

    /** The user settings under the other names callers read them by. */
    public final AppPreferences getSettings() {
        return userProvider.get();
    }

    public final AppPreferences preferences() {
        return userProvider.get();
    }

    public final AppConfiguration getAppConfiguration() {
        return getConfig();
    }

    public final AppConfiguration getConfiguration() {
        return getConfig();
    }

    /**
     * All IssueRepository names go through getSubscriptions and share one instance.
     */
    public final IssueRepository getIssueRepository() {
        return getSubscriptions();
    }

    public final IssueRepository catalog() {
        return getSubscriptions();
    }

    public final IssueRepository publications() {
        return getSubscriptions();
    }

    public final IssueRepository getNewspaperCatalog() {
        return getSubscriptions();
    }

    /**
     * These MyLibraryCatalog names all go through getLibrary.
     */
    public final MyLibraryCatalog getIssues() {
        return getLibrary();
    }

    public final MyLibraryCatalog getCatalog() {
        return getLibrary();
    }

    /**
     * These reachability names all resolve contentProvider.
     */
    public final ServiceReachability getReachability() {
        return getContent();
    }

    /** The service sync: listeners hear each change of the reachable services. */
    public final ServiceReachability getSyncManager() {
        return getContent();
    }

    /** The stored onboarding state (the user settings), reset when onboarding starts over. */
    public final AppPreferences getOnboardingManager() {
        return getUser();
    }

    public final ProfileTracker getProfileTracker() {
        return getProfiles();
    }

    /**
     * Both dialog names read fileProvider.
     */
    public final NotificationDialogs getNotificationDialogs() {
        return getFileManager();
    }

    public final NotificationDialogs getDialogFactory() {
        return getFileManager();
    }

    public final AppPreferences getConfigRepository() {
        return getUserSettings();
    }

    public final PageNavigator getPageNavigator() {
        return dataModule.pageNavigator();
    }

    public final PageNavigator getIntents() {
        return dataModule.pageNavigator();
    }

    public final PageNavigator getNavigation() {
        return dataModule.pageNavigator();
    }

    public final PageNavigator getRouter() {
        return dataModule.pageNavigator();
    }

    public final PageNavigator getNavigationController() {
        // Unlike the other PageNavigator getters, this one goes through navigationController
        // rather than the navigation module.
        return navigationController();
    }

    public final SearchIndex getSearchIndex() {
        return getAds();
    }

    public final SearchIndex getSearchRepository() {
        return getAds();
    }

    public final ServiceRepository serviceManager() {
        return getSearch();
    }

    public final ServiceRepository search() {
        return getSearch();
    }

    public final ExternalSystemsManager bookmarks() {
        return getBookmarks();
    }

    public final HotspotManager service() {
        return getService();
    }

    public final ServiceReachability content() {
        return getContent();
    }

    public final PageNavigator navigator() {
        return dataModule.pageNavigator();
    }

    public final AppConfiguration appConfiguration() {
        return getConfig();
    }

    public final NavigationBarController getNavBarController() {
        // All three names return the same field, so each returns null until cacheManager is
        // assigned.
        return cacheManager;
    }

    public final NavigationBarController getNavController() {
        return cacheManager;
    }

    public final NavigationBarController getNavigationBarController() {
        return cacheManager;
    }

    public final PageNavigator navigationController() {
        // Delegates to the AppComponent in the application package, which shares this class's
        // simple name; this class does not build the navigator itself.
        return application.AppComponent.get().navigationController();
    }

    public final application.ActivityResultDispatcher activityResultDispatcher() {
        // Also answered by the application package's component.
        return application.AppComponent.get().activityResultDispatcher();
    }
}
