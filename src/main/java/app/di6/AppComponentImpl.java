/*
 * Builds the app's dependency graph once, in the constructor, from its eight arguments plus the
 * core component returned by app.di3.AppComponent.getInstance(). Most bindings are wrapped with
 * DoubleCheck, so each one builds its object on the first get() and hands that same instance to
 * every consumer. Configuration, preferences and the service repository feed the network clients.
 * Those feed the subscription and user repositories, which in turn feed the view model factories.
 * The factories are gathered into a class-keyed map that backs one shared
 * ViewModelProviderFactory, and the methods build ads, ad-provider and library objects on demand
 * from the cached bindings.
 */
package app.di6;

import ads.AdsRepository;

import ads.AdProvider;

import app.appinfo.GeneralAppInfo;

import app.books.ExternalSystemsManager;
import app.books.ServiceCollectionCache;

import app.bundles.BundleLoader;

import app.catalog4.BundleViewModel;
import app.catalog4.ServiceFactory;

import app.catalog3.ProviderFactory;

import app.collection.CollectionViewModel;
import app.collection.FactoryProvider;

import app.collections3.CollectionsViewModel;

import app.core.ContextHolder;
import app.core.ResourceReader;
import app.core.ServiceReachabilityProvider;
import app.core.ServiceRepository;

import app.download.ResourceStore;

import app.homefeed.PresenterFactory;

import app.hub.PublicationsHubViewModel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import app.library3.MyLibraryCatalog;

import modules.AppModule;
import modules.ClockProvider;
import app.di3.ContextModule;
import app.di3.DataSourceFactory;
import app.di3.DualNumberPair;
import app.di3.IssueSourceFactory;
import app.di3.NavigationModule;
import app.di3.PreferencesProvider;
import app.di3.PushServiceFactory;
import modules.ServiceCollectionCacheFactory;
import app.di3.SwitchingProvider2;
import modules.Tracker;
import modules.ViewModelFactoryProvider;
import app.di3.ViewModelProviderFactory;

import app.library4.MyLibraryViewModel;

import app.netservice.ServerEnvironment;
import app.netservice.ServiceClient;

import app.catalog.newspapers.PublicationsViewModel;

import app.payment3.PaymentViewModel;
import payment.PaymentViewModelFactory;

import app.purchase.ModuleProvider;
import app.purchase.PurchaseHelper;
import app.purchase.PurchaseHelperProvider;
import app.purchase.PurchaseRequester;
import app.purchase.PurchaseSessionHelper;
import app.purchase.SessionProviderFactory;

import app.registration2.AccountStatusMapper;
import app.registration2.AccountStatusProvider;
import app.registration2.EmptyModel;
import app.registration2.UpdateCCDataMapper;
import app.registration2.HelperProvider;
import app.registration2.ModelProvider;
import app.registration2.RegistrationConfigMapper;
import app.registration2.RegistrationConfigProvider;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppModuleFactory;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import resources.ResourceStoreFactory;

import app.signin2.StartupViewModel;

import splash.SplashViewModel;
import splash.SplashViewModelFactory;

import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;
import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;

import app.subscription.SubscriptionRepository;
import app.subscription.SubscriptionRepositoryFactory;
import app.subscription.UserProfileRepository;
import app.subscription.UserProfileRepositoryFactory;

import app.util.AppUtils;
import app.util.StorageModule;
import app.util.GridSpanHelper;

/**
 * The constructor assigns each non-final field exactly once, and no method here reassigns them;
 * the public fields let other code read individual bindings directly.
 */
public final class AppComponentImpl implements AppComponent {
    public Provider<ServiceCollectionCache> searchProvider;
    public PaymentViewModelFactory shareManager;
    public ViewModelFactoryProvider loginHandler;
    public ServiceFactory pushRegistrar;
    public app.hub.ViewModelFactory ratingProvider;
    public Provider<EmptyModel> eventProvider;
    public MapProviderFactory bindingMap;
    public Provider<MyLibraryCatalog> sessionManagerProvider;
    public Provider<ResponseCache> prefsProvider;
    public Provider<UpdateCCDataMapper> helpProvider;
    public Provider<UserProfileRepository> featureProvider;
    public PresenterFactory shelfProvider;
    public FactoryProvider rotationHelper;
    public Provider<BundleLoader> downloadProvider;
    public Provider<ExternalSystemsManager> menuNavigator;
    public ClockProvider pageProvider;
    public DataSourceFactory clientFactory;
    public Provider<AppConfiguration> appConfigurationProvider;
    public Provider<GeneralAppInfo> storageProvider;
    public Provider<ResourceStore> resourceUrlDownloaderProvider;
    public Provider<ServerEnvironment> clientProvider;
    public final StorageModule storageHelper;
    public Provider<ServiceRepository> serviceManagerProvider;
    public Provider<RegistrationConfigMapper> userProvider;
    public IssueSourceFactory accountFactory;
    public Provider<SubscriptionRepository> notificationProvider;
    public Provider<AppPreferences> userSettingsProvider;
    public Provider<ServiceClient> serviceProvider;
    public SplashViewModelFactory sessionHelper;
    public Provider<ResourceReader> remoteConfig;
    public Provider<AccountStatusMapper> sharingProvider;
    public Tracker tracker;
    public Provider<PurchaseSessionHelper> bookmarkProvider;
    public Provider<DeviceIdProvider> tokenProvider;
    public SwitchingProvider2 authClient;
    public final ContextModule config;
    public Provider<PurchaseHelper> pageRepository;
    public app.collections3.ViewModelFactory crashReporter;
    public Provider<ViewModelProviderFactory> viewModelFactoryProvider;
    /** The same factory under the names the home screens read. */
    public Provider<ViewModelProviderFactory> viewModelsFactoryProvider;
    public Provider<ViewModelProviderFactory> tabProvider;
    public Provider<AppConfiguration> authProvider;
    public Provider<SubscriptionCache> localStore;
    public app.factory2.ProviderFactory fileStore;
    public final NavigationModule navigationModule;
    public Provider<PurchaseRequester> coverProvider;
    public final DualNumberPair preferences;
    public Provider<ContextHolder> bannerProvider;
    /**
     * Field initialisers, including the core-component lookup below, run before the constructor
     * body, so app.di3.AppComponent.getInstance() must already return a usable component when this
     * class is created.
     */
    public final data.DataModule dataModule = new data.DataModule();
    /** The core component AppGraph built first; its navigation controller serves the sign-in screens. */
    public final app.di3.AppComponent coreComponent = app.di3.AppComponent.getInstance();
    /** Main's config manager: the remote config manager of the core component. */
    public final Provider<app.remoteconfig.RemoteConfigManager> configManagerProvider = coreComponent::getEventsStore;
    /** The order list screen's view model factory, dialogs, hotspot manager and user settings. */
    public Provider<ViewModelProviderFactory> workerProvider;
    /**
     * These bound method references capture coreComponent now, but they call
     * getNotificationDialogs and getService afresh on each get(), with no DoubleCheck caching
     * here.
     */
    public final Provider<app.core.NotificationDialogs> notificationDialogsSource = coreComponent::getNotificationDialogs;
    public final Provider<app.hotspot.HotspotManager> startupManagerSource = coreComponent::getService;
    public Provider<AppPreferences> routerSource;

    /**
     * Steps run in dependency order: each factory receives only providers assigned on earlier
     * lines, so moving a line above its inputs would hand that factory a null provider. appUtils
     * feeds fileStore, resourceProvider feeds the clock and tracker, networkStatus feeds the
     * resource reader and bannerProvider, dualNumberPair feeds the ad-provider choice, and
     * dataSource feeds the context-based bindings.
     */
    public AppComponentImpl(AppUtils appUtils, StorageModule settingsStore, DualNumberPair dualNumberPair, ContextModule dataSource, NavigationModule router, GridSpanHelper resourceProvider, modules.ServiceModule networkStatus, Dependencies dependencies) {
        this.navigationModule = router;
        this.storageHelper = settingsStore;
        this.preferences = dualNumberPair;
        this.config = dataSource;
        // DoubleCheck.provider builds the configuration at the first get() and gives that same
        // object to every later consumer, here and in the view model factories.
        this.appConfigurationProvider = DoubleCheck.provider(new AppConfigurationFactory(dependencies));
        this.userSettingsProvider = DoubleCheck.provider(new UserSettingsFactory(dependencies));
        Provider<ServiceRepository> serviceRepository = DoubleCheck.provider(new AppModule(dependencies, 1));
        this.serviceManagerProvider = serviceRepository;
        // This factory is used as is, without memoising, and becomes the SplashViewModel entry of
        // the map below.
        this.sessionHelper = new SplashViewModelFactory(this.appConfigurationProvider, this.userSettingsProvider, serviceRepository);
        // authClient, made from the context module, is the common input of the environment, push
        // service, data source, tracker, resource reader, cache and banner bindings.
        this.authClient = SwitchingProvider2.create(dataSource);
        this.tokenProvider = DoubleCheck.provider(new ProviderFactory(dependencies, 1));
        this.storageProvider = DoubleCheck.provider(AppModule.create(dataSource));
        Provider<ServerEnvironment> serverEnvironment = DoubleCheck.provider(new AppModuleFactory(dataSource, this.authClient));
        this.clientProvider = serverEnvironment;
        this.serviceProvider = DoubleCheck.provider(new PushServiceFactory(dataSource, this.authClient, this.storageProvider, serverEnvironment));
        // Unlike its inputs, clientFactory is not wrapped in DoubleCheck; it feeds accountFactory,
        // which reaches the payment, bundle and issue order view models.
        this.clientFactory = DataSourceFactory.create(dataSource, this.appConfigurationProvider, this.authClient, this.tokenProvider, this.serviceProvider);
        ClockProvider clockProvider = ClockProvider.create(resourceProvider);
        this.pageProvider = clockProvider;
        this.accountFactory = new IssueSourceFactory(dataSource, this.clientFactory, clockProvider);
        this.pageRepository = DoubleCheck.provider(PurchaseHelperProvider.create(this.serviceProvider));
        // Holder.INSTANCE factories take no inputs, but the DoubleCheck wrapper still makes the
        // graph share one cached object from each.
        this.localStore = DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        this.fileStore = new app.factory2.ProviderFactory(appUtils, this.serviceManagerProvider);
        Provider<EmptyModel> emptyModel = DoubleCheck.provider(ModelProvider.ModelProviderHolder.INSTANCE);
        this.eventProvider = emptyModel;
        // Needs pageRepository, localStore, fileStore and the empty model, all assigned just
        // above; notificationProvider then serves the payment, bundle and issue order factories.
        this.notificationProvider = DoubleCheck.provider(SubscriptionRepositoryFactory.create(this.pageRepository, this.localStore, this.fileStore, emptyModel, this.appConfigurationProvider));
        this.bookmarkProvider = DoubleCheck.provider(new SessionProviderFactory(this.serviceProvider, this.storageProvider));
        this.prefsProvider = DoubleCheck.provider(ResponseCacheProvider.Holder.INSTANCE);
        this.sharingProvider = DoubleCheck.provider(AccountStatusProvider.AccountStatusProviderHolder.INSTANCE);
        this.userProvider = DoubleCheck.provider(RegistrationConfigProvider.RegistrationConfigProviderHolder.INSTANCE);
        Provider<UpdateCCDataMapper> helper = DoubleCheck.provider(HelperProvider.HelperProviderHolder.INSTANCE);
        this.helpProvider = helper;
        // Built from the five providers assigned just above; getFeatureProvider returns this
        // binding's instance.
        this.featureProvider = DoubleCheck.provider(UserProfileRepositoryFactory.create(this.bookmarkProvider, this.prefsProvider, this.sharingProvider, this.userProvider, helper));
        this.tracker = new Tracker(resourceProvider, this.authClient);
        // This memoised reader is the resourceReader shared by the payment, publications, hub,
        // collection and catalog factories and by several map entries.
        Provider<ResourceReader> resourceReader = DoubleCheck.provider(new app.di3.ServiceFactory(networkStatus, this.authClient));
        this.remoteConfig = resourceReader;
        this.coverProvider = DoubleCheck.provider(new ModuleProvider(this.serviceProvider, 0));
        this.shareManager = new PaymentViewModelFactory(this.accountFactory, this.notificationProvider, this.featureProvider, this.tracker, this.fileStore, this.appConfigurationProvider, this.coverProvider, resourceReader, this.userSettingsProvider);
        this.loginHandler = new ViewModelFactoryProvider(resourceReader, 1);
        this.ratingProvider = new app.hub.ViewModelFactory(resourceReader);
        this.rotationHelper = new FactoryProvider(resourceReader, 0);
        this.crashReporter = new app.collections3.ViewModelFactory(resourceReader, 0);
        // serviceCollectionCache and the bundleLoader built from it are reused by the catalog7
        // bundle entry in the map.
        Provider<ServiceCollectionCache> serviceCollectionCache = DoubleCheck.provider(new ServiceCollectionCacheFactory(this.config, this.authClient, this.serviceManagerProvider));
        this.searchProvider = serviceCollectionCache;
        Provider<BundleLoader> bundleLoader = DoubleCheck.provider(app.bundles.ServiceFactory.create(this.authClient, serviceCollectionCache));
        this.downloadProvider = bundleLoader;
        this.pushRegistrar = new ServiceFactory(bundleLoader, this.remoteConfig, this.accountFactory, this.notificationProvider, this.featureProvider, this.tracker, this.fileStore, this.appConfigurationProvider, this.coverProvider, this.userSettingsProvider);
        // Within this constructor, externalSystemsManager is used only by the StartupViewModel
        // factory built next.
        Provider<ExternalSystemsManager> externalSystemsManager = DoubleCheck.provider(new ClientConfigRepositoryFactory(dependencies));
        this.menuNavigator = externalSystemsManager;
        this.shelfProvider = new PresenterFactory(externalSystemsManager, this.serviceManagerProvider, this.tokenProvider, 1);
        // Keys are Class objects, so view models that share a simple name across packages get
        // separate entries, for example the catalog4 and catalog7 BundleViewModel or the hub and
        // publications.hub PublicationsHubViewModel.
        MapProviderFactory.Builder builder = MapProviderFactory.builder(8);
        builder.put(SplashViewModel.class, this.sessionHelper);
        builder.put(PaymentViewModel.class, this.shareManager);
        builder.put(PublicationsViewModel.class, this.loginHandler);
        builder.put(PublicationsHubViewModel.class, this.ratingProvider);
        builder.put(CollectionViewModel.class, this.rotationHelper);
        builder.put(CollectionsViewModel.class, this.crashReporter);
        builder.put(BundleViewModel.class, this.pushRegistrar);
        builder.put(StartupViewModel.class, this.shelfProvider);
        // My subscriptions asks this factory for the bundles list view model.
        builder.put(app.catalog7.BundleViewModel.class, new app.catalog7.BundleViewModelFactory(bundleLoader, resourceReader, serviceCollectionCache));
        // The issue order list, the publication details and the publications search screens ask
        // this factory too.
        builder.put(app.home2.IssueOrderViewModel.class, new app.home2.StateFactory(coreComponent::getContent,
                this.serviceManagerProvider, this.notificationProvider, this.tracker, this.accountFactory,
                coreComponent::getSubscriptions, coreComponent::getService, () -> coreComponent.tracker,
                this.appConfigurationProvider, this.userSettingsProvider));
        // Entries from here on read ApplicationComponentHolder.component and
        // coreComponent.adProvider while the constructor runs, so both must be set by then. The
        // cast throws ClassCastException if the holder keeps another component class. The
        // permission-helper lambda and the coreComponent.tracker lambda, by contrast, read their
        // values on every call.
        builder.put(app.publications.hub.PublicationViewModel.class, new app.publications.hub.SubscriptionViewModelFactory(
                bundleLoader, resourceReader, this.appConfigurationProvider, this.serviceManagerProvider));
        // This entry builds its own RemoteFlagProvider over a fresh ServiceHelpers rather than a
        // shared binding, and the hub entry likewise creates a new ServiceModule instead of using
        // networkStatus.
        builder.put(app.welsavan.SearchViewModel.class, new app.bundles.ServiceFactory(
                new app.di3.RemoteFlagProvider(new app.util.ServiceHelpers()), this.appConfigurationProvider, 1));
        // The publications hub (the start and Browse screens) over the core graph's books repository and deep links.
        builder.put(app.publications.hub.PublicationsHubViewModel.class, new app.publications.hub.HubViewModelFactory(this.appConfigurationProvider,
                ((app.di3.ApplicationComponentImpl) app.di3.ApplicationComponentHolder.component).booksRepositoryProvider, resourceReader,
                () -> new permissions.PermissionHelperWrapper(SwitchingProvider2.provideContext(dataSource)),
                new app.catalog5.CardsProviderFactory(new app.di3.MultiProvider(new modules.ServiceModule(), this.authClient), factory.CardMapper::new, 0),
                coreComponent.adProvider::get));
        // The Browse hub's loading and subscription state.
        builder.put(app.publications.hub.SubscriptionViewModel.class, app.publications.hub.SubscriptionViewModelProvider.Holder.INSTANCE);
        // The filtered publications list (a country, category or type picked on the hub).
        builder.put(app.publications.hub.SearchViewModel2.class, new app.publications.hub.SearchViewModelFactory(
                ((app.di3.ApplicationComponentImpl) app.di3.ApplicationComponentHolder.component).booksRepositoryProvider, resourceReader, this.appConfigurationProvider));
        // The built map is stored in bindingMap and wrapped exactly once.
        MapProviderFactory viewModelProviders = builder.build();
        this.bindingMap = viewModelProviders;
        // viewModelFactoryProvider, viewModelsFactoryProvider, workerProvider and tabProvider all
        // refer to this one DoubleCheck provider, so every screen gets the same factory instance.
        this.viewModelFactoryProvider = DoubleCheck.provider(app.di3.ViewModelFactoryProvider.create(viewModelProviders));
        this.viewModelsFactoryProvider = this.viewModelFactoryProvider;
        this.workerProvider = this.viewModelFactoryProvider;
        // routerSource and authProvider are likewise the same provider objects as
        // userSettingsProvider and appConfigurationProvider, not copies.
        this.routerSource = this.userSettingsProvider;
        this.tabProvider = this.viewModelFactoryProvider;
        this.authProvider = this.appConfigurationProvider;
        this.resourceUrlDownloaderProvider = DoubleCheck.provider(new ResourceStoreFactory(dependencies, 3));
        // The session catalog is memoised too, and createSearchRepository reads it.
        this.sessionManagerProvider = DoubleCheck.provider(app.library3.ProviderFactory.forSession(this.serviceManagerProvider));
        this.bannerProvider = DoubleCheck.provider(new PreferencesProvider(networkStatus, this.authClient));
    }

    /**
     * Makes a new AdsRepository on each call; only its context, configuration and service
     * repository are shared, and the first call builds those two cached bindings if nothing has
     * asked for them yet.
     */
    public final AdsRepository createDownloadManager() {
        return new AdsRepository(SwitchingProvider2.provideContext(this.config), this.appConfigurationProvider.get(), this.serviceManagerProvider.get());
    }

    /**
     * Runs ServiceReachabilityProvider.selectEndpoint on every call with the DualNumberPair module
     * and the current configuration. provideAdvertisementViewBuilder and inject go through this
     * method, while provideDownloadManager and createAdsRepository go through
     * createDownloadManager.
     */
    public final AdProvider createNetworkHelper() {
        return ServiceReachabilityProvider.selectEndpoint(this.preferences, this.appConfigurationProvider.get());
    }

    public final AdProvider provideAdvertisementViewBuilder() {
        return createNetworkHelper();
    }

    public final AdsRepository provideDownloadManager() {
        return createDownloadManager();
    }

    public final AdsRepository createAdsRepository() {
        return createDownloadManager();
    }

    /**
     * Returns the memoised UserProfileRepository; the first call also builds the session helper,
     * response cache and the account, registration and UpdateCCData mappers it depends on.
     */
    public final UserProfileRepository getFeatureProvider() {
        return this.featureProvider.get();
    }

    /**
     * Sets the layout's advertisement framework through its members injector, using a fresh
     * selectEndpoint result for each injection.
     */
    public final void inject(com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout layout) {
        com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout_MembersInjector.injectAdvertisementFramework(layout, createNetworkHelper());
    }

    /**
     * Builds a new MyLibraryViewModel per call over the shared session catalog and service
     * repository.
     */
    public final MyLibraryViewModel createSearchRepository() {
        return new MyLibraryViewModel(this.sessionManagerProvider.get(), this.serviceManagerProvider.get());
    }
}
