/*
 * Builds the dependency graph for the reader. The constructor creates every provider from the
 * three modules it is given and from providers it made earlier, so the order of assignments
 * follows the dependencies. Providers wrapped by DoubleCheck.provider create their object once and
 * return that same object afterwards; the others are passed on unwrapped. At the end, two
 * view-model factories go into a map keyed by class, and that map feeds the view-model factory
 * provider stored in viewModelProvider.
 */
package app.di7;

import app.util.GridSpanHelper;
import modules.ServiceModule;


import app.payment.SubscriptionsViewModelProvider;

import app.payment2.CompositeProvider;
import app.payment2.PaymentViewModel;

import app.catalog3.PublicationStore;
import app.catalog3.ProviderFactory;

import app.library3.ConnectionCheckerFactory;

import app.configuration.ConfigurationFactory;

import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.SetFactory;

import app.di3.AppInfoFactory;
import app.di3.ContextModule;
import modules.ClockProvider;
import modules.Tracker;
import app.di3.SwitchingProvider2;
import app.di3.TrackedSetProvider;
import app.di3.PushServiceFactory;
import app.di3.DataSourceFactory;
import app.di3.IssueSourceFactory;
import app.di3.ServiceFactory;
import app.di3.ViewModelFactoryProvider;
import app.di3.ViewModelProviderFactory;

import app.database2.DaoFactory;
import app.database2.DaoProviderFactory;
import app.database2.IssueRepository;
import app.database2.NewspaperGroupDao;

import app.service2.ConnectionChecker;
import app.service2.ServiceManagerProvider;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppModuleFactory;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.AppPreferencesFactory;
import app.remoteconfig.ContextProviderFactory;
import app.remoteconfig.DeviceIdProvider;
import app.remoteconfig.RemoteConfigManager;

import app.purchase.ModuleProvider;
import app.purchase.PurchaseHelper;
import app.purchase.PurchaseHelperProvider;
import app.purchase.PurchaseRequester;
import app.purchase.PurchaseSessionHelper;
import app.purchase.SessionProviderFactory;

import app.core.DataRepository;
import app.core.NotificationDialogs;
import app.core.NotificationDialogsFactory;
import app.core.RepositoryFactory;
import app.core.ResourceReader;
import app.core.ServiceReachability;
import app.core.ServiceReachabilityProvider;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryFactory;

import analytics3.AnalyticsTrackerFactory;
import analytics3.CompositeAnalyticsTracker;
import analytics3.SwitchingProvider;

import app.registration2.AccountStatusMapper;
import app.registration2.AccountStatusProvider;
import app.registration2.EmptyModel;
import app.registration2.HelperProvider;
import app.registration2.ModelProvider;
import app.registration2.RegistrationConfigMapper;
import app.registration2.RegistrationConfigProvider;
import app.registration2.UpdateCCDataMapper;

import app.subscription.SubscriptionRepository;
import app.subscription.SubscriptionRepositoryFactory;
import app.subscription.UserProfileRepository;
import app.subscription.UserProfileRepositoryFactory;

import app.hotspot.HotspotManager;
import app.hotspot.HotspotManagerFactory;

import app.netservice.ServerEnvironment;
import app.netservice.ServiceClient;

import app.appinfo.GeneralAppInfo;

import javax.inject.Provider;

/**
 * Read each field by its declared type, which shows what it provides; the field name does not.
 * Every field is assigned once, in the constructor.
 */
public final class ReaderComponent implements ComponentScope {
    public Provider<ServerEnvironment> urlResolver;
    public Provider<AppPreferences> downloadManager;
    public Provider<ViewModelProviderFactory> viewModelProvider;
    public Provider<GeneralAppInfo> authStore;
    public Provider<ServiceClient> cacheManager;
    public ServiceManagerProvider eventBus;
    public Provider<DeviceIdProvider> cookieStore;
    public AnalyticsTrackerFactory fragmentFactory;
    public Provider<AppConfiguration> apiClient;
    public Provider<ResponseCache> historyStore;
    public SubscriptionsViewModelProvider readerPresenter;
    public TrackedSetProvider activityLauncher;
    public ClockProvider fileStore;
    public Provider<CompositeAnalyticsTracker> serviceDispatcher;
    public Provider<RemoteConfigManager> sectionProvider;
    public Provider<DataRepository> bookmarkService;
    public Tracker readerController;
    public MapProviderFactory bindings;
    public Provider<NewspaperGroupDao> subscriptionStore;
    public Provider<AccountStatusMapper> settingsStore;
    public Provider<IssueRepository> offlineManager;
    public IssueSourceFactory readerFactory;
    public SetFactory routerRegistry;
    public Provider<PurchaseHelper> pageLoader;
    public Provider<ResourceReader> navigator;
    public ConfigurationFactory timeSource;
    public CompositeProvider mainPresenter;
    public Provider<PurchaseRequester> issueStore;
    public Provider<PublicationStore> accountClient;
    public Provider<ServiceReachability> viewModelFactory;
    public Provider<HotspotManager> contentRouter;
    public Provider<EmptyModel> preferences;
    public Provider<UpdateCCDataMapper> analyticsService;
    public Provider<NotificationDialogs> clock;
    public Provider<SubscriptionRepository> collectionsLoader;
    public Provider<RegistrationConfigMapper> notificationService;
    public Provider<SubscriptionCache> pageRenderer;
    public Provider<ConnectionChecker> dispatcher;
    public Provider<UserProfileRepository> syncManager;
    public DataSourceFactory sessionHolder;
    public Provider<PurchaseSessionHelper> searchService;
    public SwitchingProvider2 appContext;
    public Provider<ServiceRepository> libraryService;

    public ReaderComponent(final ContextModule contextModule, final GridSpanHelper gridSpanHelper, final ServiceModule libraryItem) {
        // appContext is assigned inside this expression, before apiClient is built from it; every
        // later line that uses appContext depends on this line running first.
        this.apiClient = DoubleCheck.provider(ConfigurationFactory.configurationProvider(this.appContext = SwitchingProvider2.create(contextModule)));
        this.cookieStore = DoubleCheck.provider(ContextProviderFactory.create(this.appContext));
        // authStore and urlResolver must exist before cacheManager, which takes both of them.
        this.authStore = DoubleCheck.provider(AppInfoFactory.create(contextModule));
        this.urlResolver = DoubleCheck.provider(new AppModuleFactory(contextModule, this.appContext));
        this.cacheManager = DoubleCheck.provider(new PushServiceFactory(contextModule, this.appContext, this.authStore, this.urlResolver));
        // sessionHolder is not wrapped in DoubleCheck, and it needs apiClient, appContext,
        // cookieStore and cacheManager, all assigned above it.
        this.sessionHolder = DataSourceFactory.create(contextModule, this.apiClient, this.appContext, this.cookieStore, this.cacheManager);
        // The gridSpanHelper argument feeds only fileStore here and readerController further down.
        this.fileStore = ClockProvider.create(gridSpanHelper);
        this.readerFactory = new IssueSourceFactory(contextModule, this.sessionHolder, this.fileStore);
        this.pageLoader = DoubleCheck.provider(PurchaseHelperProvider.create(this.cacheManager));
        // pageRenderer comes from a shared holder instance and must come before libraryService and
        // collectionsLoader, which both take it.
        this.pageRenderer = DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        this.downloadManager = DoubleCheck.provider(new AppPreferencesFactory(this.appContext, this.apiClient, this.cookieStore));
        this.bookmarkService = DoubleCheck.provider(new RepositoryFactory(this.appContext, this.downloadManager, this.cookieStore, this.apiClient));
        // eventBus, viewModelFactory, sectionProvider, offlineManager and mainPresenter all take
        // libraryService, so it must be built before any of them.
        this.libraryService = DoubleCheck.provider(ServiceRepositoryFactory.create(this.appContext, this.bookmarkService, this.cookieStore, this.apiClient, this.pageRenderer));
        this.eventBus = new ServiceManagerProvider(this.libraryService);
        this.preferences = DoubleCheck.provider(ModelProvider.ModelProviderHolder.INSTANCE);
        // collectionsLoader takes eventBus, which is built from libraryService on the line above,
        // so that line must run first.
        this.collectionsLoader = DoubleCheck.provider(SubscriptionRepositoryFactory.create(this.pageLoader, this.pageRenderer, this.eventBus, this.preferences, this.apiClient));
        this.searchService = DoubleCheck.provider(new SessionProviderFactory(this.cacheManager, this.authStore));
        this.historyStore = DoubleCheck.provider(ResponseCacheProvider.Holder.INSTANCE);
        this.settingsStore = DoubleCheck.provider(AccountStatusProvider.AccountStatusProviderHolder.INSTANCE);
        this.notificationService = DoubleCheck.provider(RegistrationConfigProvider.RegistrationConfigProviderHolder.INSTANCE);
        this.analyticsService = DoubleCheck.provider(HelperProvider.HelperProviderHolder.INSTANCE);
        // syncManager draws on five providers set just above it; four of them come from holder
        // instances and searchService comes from cacheManager and authStore.
        this.syncManager = DoubleCheck.provider(UserProfileRepositoryFactory.create(this.searchService, this.historyStore, this.settingsStore, this.notificationService, this.analyticsService));
        this.readerController = new Tracker(gridSpanHelper, this.appContext);
        this.issueStore = DoubleCheck.provider(new ModuleProvider(this.cacheManager, 0));
        // libraryItem, the ServiceModule argument, is used only here.
        this.navigator = DoubleCheck.provider(new ServiceFactory(libraryItem, this.appContext));
        // readerPresenter combines nine providers and is later bound to
        // app.payment3.PaymentViewModel in the view-model map.
        this.readerPresenter = new SubscriptionsViewModelProvider(this.readerFactory, this.collectionsLoader, this.syncManager, this.readerController, this.eventBus, this.apiClient, this.issueStore, this.navigator, this.downloadManager);
        this.dispatcher = DoubleCheck.provider(ConnectionCheckerFactory.forDataAccess(this.apiClient));
        this.viewModelFactory = DoubleCheck.provider(new ServiceReachabilityProvider(this.dispatcher, this.libraryService));
        this.clock = DoubleCheck.provider(NotificationDialogsFactory.NotificationDialogsFactoryHolder.INSTANCE);
        this.sectionProvider = DoubleCheck.provider(AppModuleFactory.create(this.appContext, this.libraryService));
        // contentRouter needs viewModelFactory, clock and sectionProvider, so those three are made
        // just before it.
        this.contentRouter = DoubleCheck.provider(HotspotManagerFactory.create(this.appContext, this.viewModelFactory, this.apiClient, this.downloadManager, this.clock, this.sectionProvider));
        this.fragmentFactory = AnalyticsTrackerFactory.create(this.contentRouter);
        this.activityLauncher = new TrackedSetProvider(contextModule, this.fragmentFactory);
        // The set has no single-element providers and one collection provider, activityLauncher,
        // whose elements make up the whole set.
        final SetFactory.Builder setBuilder = SetFactory.builder(0, 1);
        setBuilder.addCollectionProvider(this.activityLauncher);
        this.routerRegistry = setBuilder.build();
        // serviceDispatcher receives the whole set, and mainPresenter later takes
        // serviceDispatcher.
        this.serviceDispatcher = DoubleCheck.provider(SwitchingProvider.create(this.routerRegistry));
        this.timeSource = ConfigurationFactory.create(this.appContext);
        this.accountClient = DoubleCheck.provider(ProviderFactory.fromProvider(this.timeSource));
        this.subscriptionStore = DoubleCheck.provider(DaoFactory.of(this.bookmarkService));
        // offlineManager needs accountClient and subscriptionStore, both made on the two lines
        // above.
        this.offlineManager = DoubleCheck.provider(new DaoProviderFactory(this.libraryService, this.accountClient, this.apiClient, this.subscriptionStore));
        // mainPresenter takes the same nine providers as readerPresenter plus serviceDispatcher,
        // libraryService and offlineManager, and is bound to PaymentViewModel from app.payment2.
        this.mainPresenter = new CompositeProvider(this.readerFactory, this.collectionsLoader, this.syncManager, this.readerController, this.eventBus, this.apiClient, this.issueStore, this.navigator, this.serviceDispatcher, this.libraryService, this.downloadManager, this.offlineManager);
        // The map is sized for exactly two entries. The two PaymentViewModel classes share a
        // simple name but sit in different packages, so they are distinct keys.
        final MapProviderFactory.Builder builder = MapProviderFactory.builder(2);
        builder.put(app.payment3.PaymentViewModel.class, this.readerPresenter);
        builder.put(PaymentViewModel.class, this.mainPresenter);
        // bindings is assigned inside the call, so the map is kept on the component as well as
        // handed to the factory provider.
        this.viewModelProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(this.bindings = builder.build()));
    }
}
