package app.di5;

import app.util.LibraryItem;

import app.registration.RegistrationViewModel;
import app.registration.RegistrationViewModelFactory;

import app.auth.AuthorizationManagerFactory;
import app.auth.AuthorizationManager;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileProvider;

import ko.b_2;
import ko.d_2;

import app.di3.ApiServiceFactory;
import app.di3.ContextModule;
import app.di3.ResourceReaderFactory;
import app.di3.ServiceCollectionCacheFactory;
import app.di3.SwitchingProvider2;
import app.di3.TrackedSetProvider;
import app.di3.PushServiceFactory;
import app.di3.ViewModelFactoryProvider;
import app.di3.ViewModelProviderFactory;

import app.api.ApiService;

import app.session.SessionRepository;
import app.session.SessionStore;

import app.flags.CountryConfig;
import app.flags.CountryConfigProvider;
import app.flags.FeatureConfig;
import app.flags.FeatureConfigProvider;

import app.subscription.UserProfileRepository;
import app.subscription.UserProfileRepositoryFactory;

import app.config.ConfigStoreFactory;

import app.hotspot.HotspotManager;
import app.hotspot.HotspotManagerFactory;

import app.catalog7.BundleViewModel;
import app.catalog7.BundleViewModelFactory;

import app.profile.StateViewModel;
import app.state.StateViewModelFactory;

import app.library3.ConnectionCheckerFactory;

import app.bundles.BundleLoader;
import app.bundles.BundleLoaderFactory;

import app.service2.ConnectionChecker;

import app.remoteconfig.RemoteConfigManager;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.AppPreferencesFactory;
import app.remoteconfig.ConfigFactory;
import app.remoteconfig.ConfigStore;
import app.remoteconfig.ContextProvider;
import app.remoteconfig.ContextProviderFactory;

import app.purchase.PurchaseSessionHelper;
import app.purchase.PurchaseSessionHelperFactory;

import app.registration2.RegistrationConfigMapper;
import app.registration2.RegistrationConfigProvider;
import app.registration2.AccountStatusMapper;
import app.registration2.AccountStatusProvider;
import app.registration2.HelperProvider;
import app.registration2.RegistrationHelper;

import app.listeners.AuthPresenter;
import app.listeners.AuthPresenterFactory;
import app.listeners.CompositeProvider;
import app.listeners.DigestViewModel;

import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryFactory;
import app.core.ServiceReachability;
import app.core.ServiceReachabilityProvider;
import app.core.DataRepository;
import app.core.RepositoryFactory;
import app.core.NotificationDialogs;
import app.core.NotificationDialogsProvider;

import analytics3.AnalyticsTrackerFactory;
import analytics3.CompositeAnalyticsTracker;
import analytics3.SwitchingProvider;

import app.books.ServiceCollectionCache;

public final class AppComponentImpl implements ComponentProvider {
    public xp.a_2<ApiService> apiService;
    public xp.a_2<SessionStore> sessionStore;
    public xp.a_2<SessionRepository> repository;
    public xp.a_2<PurchaseSessionHelper> dataSource;
    public xp.a_2<FeatureConfig> configProvider;
    public xp.a_2<AccountStatusMapper> flagProvider;
    public xp.a_2<RegistrationConfigMapper> stateProvider;
    public xp.a_2<RegistrationHelper> resourceProvider;
    public SwitchingProvider2 appContext;
    public xp.a_2<UserProfileRepository> uiProvider;
    public xp.a_2<ContextProvider> accountProvider;
    public xp.a_2<ConfigStore> userProvider;
    public xp.a_2<AppPreferences> subscriptionProvider;
    public xp.a_2<CountryConfig> countryProvider;
    public xp.a_2<DataRepository> billingProvider;
    public xp.a_2<ServiceRepository> settingsProvider;
    public xp.a_2<AuthorizationManager> deepLinkProvider;
    public xp.a_2<ServiceCollectionCache> issueProvider;
    public xp.a_2<BundleLoader> sessionProvider;
    public xp.a_2<ResourceReader> contextProvider;
    public BundleViewModelFactory eventBus;
    public xp.a_2<ConnectionChecker> storeProvider;
    public xp.a_2<ServiceReachability> purchaseProvider;
    public xp.a_2<NotificationDialogs> notificationProvider;
    public xp.a_2<RemoteConfigManager> profileProvider;
    public xp.a_2<HotspotManager> purchaseHelper;
    public CustomProfileProvider tracker;
    public AnalyticsTrackerFactory analyticsHelper;
    public TrackedSetProvider navigator;
    public xp.a_2<CompositeAnalyticsTracker> analyticsProvider;
    public AuthPresenterFactory paywallController;
    public CompositeProvider sectionController;
    public RegistrationViewModelFactory adController;
    public ko.c_2 mapBuilder;
    public xp.a_2<ViewModelProviderFactory> eventSink;
    public d_2 eventLog;

    /**
     * Field order matters here. Each factory receives fields assigned on earlier lines, so moving
     * a line above the ones it depends on hands it null.
     */
    public AppComponentImpl(ContextModule module, LibraryItem service) {
        // Assigned first because most of the providers below take appContext.
        this.appContext = SwitchingProvider2.create(module);
        this.apiService = b_2.b(ApiServiceFactory.create(module));
        this.sessionStore = b_2.b(new ConfigFactory(module, this.appContext));
        // Needs apiService and sessionStore, which are assigned just above.
        this.repository = b_2.b(new PushServiceFactory(module, this.appContext, this.apiService, this.sessionStore));
        this.dataSource = b_2.b(new PurchaseSessionHelperFactory(this.repository, this.apiService));
        this.configProvider = b_2.b(FeatureConfigProvider.FeatureConfigProviderHolder.INSTANCE);
        this.flagProvider = b_2.b(AccountStatusProvider.AccountStatusProviderHolder.INSTANCE);
        this.stateProvider = b_2.b(RegistrationConfigProvider.RegistrationConfigProviderHolder.INSTANCE);
        this.resourceProvider = b_2.b(HelperProvider.HelperProviderHolder.INSTANCE);
        // The four holder providers must be assigned before this line, which consumes them with
        // dataSource.
        this.uiProvider = b_2.b(UserProfileRepositoryFactory.create(this.dataSource, this.configProvider, this.flagProvider, this.stateProvider, this.resourceProvider));
        this.userProvider = b_2.b(ConfigStoreFactory.create(this.appContext));
        this.accountProvider = b_2.b(ContextProviderFactory.create(this.appContext));
        this.subscriptionProvider = b_2.b(new AppPreferencesFactory(this.appContext, this.userProvider, this.accountProvider));
        this.billingProvider = b_2.b(new RepositoryFactory(this.appContext, this.subscriptionProvider, this.accountProvider, this.userProvider));
        this.countryProvider = b_2.b(CountryConfigProvider.CountryConfigProviderHolder.INSTANCE);
        // Depends on billingProvider, which in turn depends on subscriptionProvider,
        // accountProvider and userProvider, all assigned above.
        this.settingsProvider = b_2.b(ServiceRepositoryFactory.create(this.appContext, this.billingProvider, this.accountProvider, this.userProvider, this.countryProvider));
        // Built directly with index 1, and needed by deepLinkProvider on the next line.
        this.tracker = new CustomProfileProvider(module, 1);
        this.deepLinkProvider = b_2.b(new AuthorizationManagerFactory(this.subscriptionProvider, this.accountProvider, this.settingsProvider, this.tracker));
        this.issueProvider = b_2.b(new ServiceCollectionCacheFactory(module, this.appContext, this.settingsProvider));
        this.sessionProvider = b_2.b(BundleLoaderFactory.create(this.appContext, this.issueProvider));
        // The only place the service argument is used.
        this.contextProvider = b_2.b(new ResourceReaderFactory(service, this.appContext));
        // Takes three fields assigned just above, and is later put in the view model map under
        // BundleViewModel.
        this.eventBus = new BundleViewModelFactory(this.sessionProvider, this.contextProvider, this.issueProvider);
        this.storeProvider = b_2.b(ConnectionCheckerFactory.create(this.userProvider));
        this.purchaseProvider = b_2.b(new ServiceReachabilityProvider(this.storeProvider, this.settingsProvider));
        this.notificationProvider = b_2.b(NotificationDialogsProvider.NotificationDialogsProviderHolder.INSTANCE);
        this.profileProvider = b_2.b(ConfigFactory.create(this.appContext, this.settingsProvider));
        // The last of the purchase chain. analyticsHelper and then navigator depend on it.
        this.purchaseHelper = b_2.b(HotspotManagerFactory.create(this.appContext, this.purchaseProvider, this.userProvider, this.subscriptionProvider, this.notificationProvider, this.profileProvider));
        this.analyticsHelper = AnalyticsTrackerFactory.create(this.purchaseHelper);
        this.navigator = new TrackedSetProvider(module, this.analyticsHelper);
        int ignored = d_2.c;
        // the set of trackers holds a single entry
        d_2.b_2 setBuilder = new d_2.b_2<>();
        setBuilder.b.add(this.navigator);
        this.eventLog = setBuilder.a();
        // Index 0 makes this provider build a CompositeAnalyticsTracker from eventLog's Set.
        this.analyticsProvider = b_2.b(SwitchingProvider.create(this.eventLog));
        this.paywallController = new AuthPresenterFactory(this.analyticsProvider, this.userProvider, this.accountProvider, this.settingsProvider, this.deepLinkProvider);
        // The trailing 0 is passed as given.
        this.sectionController = new CompositeProvider(this.settingsProvider, this.analyticsProvider, 0);
        this.adController = new RegistrationViewModelFactory(this.analyticsProvider, this.userProvider, this.accountProvider, this.subscriptionProvider, this.settingsProvider);
        // view model class to provider map
        ko.c_2.b_2 mapEntries = new ko.c_2.b_2<>(5);
        mapEntries.b(BundleViewModel.class, this.eventBus);
        mapEntries.b(AuthPresenter.class, this.paywallController);
        mapEntries.b(DigestViewModel.class, this.sectionController);
        mapEntries.b(RegistrationViewModel.class, this.adController);
        // The only entry supplied by a holder instance rather than a field.
        mapEntries.b(StateViewModel.class, StateViewModelFactory.StateViewModelFactoryHolder.INSTANCE);
        this.mapBuilder = mapEntries.a();
        // Built last, because it consumes the completed map.
        this.eventSink = b_2.b(ViewModelFactoryProvider.create(this.mapBuilder));
    }
}
