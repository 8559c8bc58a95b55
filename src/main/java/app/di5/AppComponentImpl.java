/*
 * Builds the app's dependency graph once, in the constructor, as providers stored in public
 * fields. Most are wrapped with DoubleCheck.provider, so each creates its instance lazily on the
 * first get and reuses it afterwards. The factories stored directly get no such caching here. Each
 * provider receives the providers it depends on as field values at the moment it is built, which
 * is why the statements run in dependency order. The graph ends in one shared analytics tracker,
 * composed from a set of trackers, and in a map from view-model class to provider that feeds the
 * view-model factory provider.
 */
package app.di5;

import modules.ServiceModule;

import app.registration.RegistrationViewModel;
import app.registration.RegistrationViewModelFactory;

import auth.AuthorizationManagerFactory;
import app.auth.AuthorizationManager;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.SetFactory;

import app.di3.AppInfoFactory;
import app.di3.ContextModule;
import app.di3.ResourceReaderFactory;
import modules.ServiceCollectionCacheFactory;
import app.di3.SwitchingProvider2;
import app.di3.TrackedSetProvider;
import app.di3.PushServiceFactory;
import app.di3.ViewModelFactoryProvider;
import app.di3.ViewModelProviderFactory;

import app.appinfo.GeneralAppInfo;

import app.netservice.ServiceClient;
import app.netservice.ServerEnvironment;

import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;

import app.subscription.UserProfileRepository;
import app.subscription.UserProfileRepositoryFactory;

import setup.AppConfigurationFactory;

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
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;
import app.remoteconfig.ContextProviderFactory;

import app.purchase.PurchaseSessionHelper;
import app.purchase.PurchaseSessionHelperFactory;

import app.registration2.RegistrationConfigMapper;
import app.registration2.RegistrationConfigProvider;
import app.registration2.AccountStatusMapper;
import app.registration2.AccountStatusProvider;
import app.registration2.HelperProvider;
import app.registration2.UpdateCCDataMapper;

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
import app.core.NotificationDialogsFactory;

import analytics3.AnalyticsTrackerFactory;
import analytics3.CompositeAnalyticsTracker;
import analytics3.SwitchingProvider;

import app.books.ServiceCollectionCache;

public final class AppComponentImpl implements ComponentProvider {
    /**
     * Each field is assigned exactly once, in the constructor.
     */
    public javax.inject.Provider<GeneralAppInfo> apiService;
    public javax.inject.Provider<ServerEnvironment> sessionStore;
    public javax.inject.Provider<ServiceClient> repository;
    public javax.inject.Provider<PurchaseSessionHelper> dataSource;
    public javax.inject.Provider<ResponseCache> configProvider;
    public javax.inject.Provider<AccountStatusMapper> flagProvider;
    public javax.inject.Provider<RegistrationConfigMapper> stateProvider;
    public javax.inject.Provider<UpdateCCDataMapper> resourceProvider;
    public SwitchingProvider2 appContext;
    public javax.inject.Provider<UserProfileRepository> userProfileRepositoryProvider;
    public javax.inject.Provider<UserProfileRepository> userRepositoryProvider;
    public javax.inject.Provider<DeviceIdProvider> accountProvider;
    public javax.inject.Provider<AppConfiguration> userProvider;
    public javax.inject.Provider<AppPreferences> subscriptionProvider;
    public javax.inject.Provider<SubscriptionCache> countryProvider;
    public javax.inject.Provider<DataRepository> billingProvider;
    public javax.inject.Provider<ServiceRepository> settingsProvider;
    public javax.inject.Provider<AuthorizationManager> authorizationManagerProvider;
    public javax.inject.Provider<ServiceCollectionCache> issueProvider;
    public javax.inject.Provider<BundleLoader> sessionProvider;
    public javax.inject.Provider<ResourceReader> contextProvider;
    public BundleViewModelFactory eventBus;
    public javax.inject.Provider<ConnectionChecker> storeProvider;
    public javax.inject.Provider<ServiceReachability> purchaseProvider;
    public javax.inject.Provider<NotificationDialogs> userNotificationProvider;
    public javax.inject.Provider<RemoteConfigManager> profileProvider;
    public javax.inject.Provider<HotspotManager> purchaseHelper;
    public CustomProfileProvider tracker;
    public AnalyticsTrackerFactory analyticsHelper;
    public TrackedSetProvider navigator;
    /**
     * Holds the single CompositeAnalyticsTracker built from eventLog. paywallController,
     * sectionController and adController all receive this same provider.
     */
    public javax.inject.Provider<CompositeAnalyticsTracker> analyticsProvider;
    public AuthPresenterFactory paywallController;
    public CompositeProvider sectionController;
    public RegistrationViewModelFactory adController;
    public MapProviderFactory mapBuilder;
    public javax.inject.Provider<ViewModelProviderFactory> viewModelFactoryProvider;
    public SetFactory eventLog;

    /**
     * A provider passed as an argument is read from its field at that moment, so moving a
     * statement above the one that assigns a field it reads would pass null.
     */
    public AppComponentImpl(ContextModule module, ServiceModule service) {
        // Created first because many of the factories below take it.
        this.appContext = SwitchingProvider2.create(module);
        this.apiService = DoubleCheck.provider(AppInfoFactory.create(module));
        this.sessionStore = DoubleCheck.provider(new app.remoteconfig.AppModuleFactory(module, this.appContext));
        this.repository = DoubleCheck.provider(new PushServiceFactory(module, this.appContext, this.apiService, this.sessionStore));
        this.dataSource = DoubleCheck.provider(new PurchaseSessionHelperFactory(this.repository, this.apiService));
        // DoubleCheck calls the holder's get only once, on first use, and reuses that result; the
        // same applies to the three holders below.
        this.configProvider = DoubleCheck.provider(ResponseCacheProvider.Holder.INSTANCE);
        this.flagProvider = DoubleCheck.provider(AccountStatusProvider.AccountStatusProviderHolder.INSTANCE);
        this.stateProvider = DoubleCheck.provider(RegistrationConfigProvider.RegistrationConfigProviderHolder.INSTANCE);
        this.resourceProvider = DoubleCheck.provider(HelperProvider.HelperProviderHolder.INSTANCE);
        this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepositoryFactory.create(this.dataSource, this.configProvider, this.flagProvider, this.stateProvider, this.resourceProvider));
        // The existing provider is reused rather than wrapped again, so both fields yield one
        // shared UserProfileRepository.
        this.userRepositoryProvider = this.userProfileRepositoryProvider;
        this.userProvider = DoubleCheck.provider(AppConfigurationFactory.create(this.appContext));
        this.accountProvider = DoubleCheck.provider(ContextProviderFactory.create(this.appContext));
        this.subscriptionProvider = DoubleCheck.provider(new AppPreferencesFactory(this.appContext, this.userProvider, this.accountProvider));
        this.billingProvider = DoubleCheck.provider(new RepositoryFactory(this.appContext, this.subscriptionProvider, this.accountProvider, this.userProvider));
        this.countryProvider = DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        // settingsProvider is taken by seven of the later statements, so it must be assigned
        // before all of them.
        this.settingsProvider = DoubleCheck.provider(ServiceRepositoryFactory.create(this.appContext, this.billingProvider, this.accountProvider, this.userProvider, this.countryProvider));
        // Built directly with index 1, and needed by authorizationManagerProvider on the next line.
        this.tracker = new CustomProfileProvider(module, 1);
        this.authorizationManagerProvider = DoubleCheck.provider(new AuthorizationManagerFactory(this.subscriptionProvider, this.accountProvider, this.settingsProvider, this.tracker));
        this.issueProvider = DoubleCheck.provider(new ServiceCollectionCacheFactory(module, this.appContext, this.settingsProvider));
        this.sessionProvider = DoubleCheck.provider(BundleLoaderFactory.create(this.appContext, this.issueProvider));
        this.contextProvider = DoubleCheck.provider(new ResourceReaderFactory(service, this.appContext));
        // Stored without DoubleCheck, as are paywallController, sectionController and
        // adController. These are entries in the view-model map below, and this class adds no
        // caching for them.
        this.eventBus = new BundleViewModelFactory(this.sessionProvider, this.contextProvider, this.issueProvider);
        this.storeProvider = DoubleCheck.provider(ConnectionCheckerFactory.create(this.userProvider));
        this.purchaseProvider = DoubleCheck.provider(new ServiceReachabilityProvider(this.storeProvider, this.settingsProvider));
        this.userNotificationProvider = DoubleCheck.provider(NotificationDialogsFactory.NotificationDialogsFactoryHolder.INSTANCE);
        this.profileProvider = DoubleCheck.provider(ConfigFactory.create(this.appContext, this.settingsProvider));
        this.purchaseHelper = DoubleCheck.provider(HotspotManagerFactory.create(this.appContext, this.purchaseProvider, this.userProvider, this.subscriptionProvider, this.userNotificationProvider, this.profileProvider));
        // analyticsHelper and navigator are also left unwrapped; navigator supplies the collection
        // of trackers that goes into the set below.
        this.analyticsHelper = AnalyticsTrackerFactory.create(this.purchaseHelper);
        this.navigator = new TrackedSetProvider(module, this.analyticsHelper);
        // the set of trackers holds a single entry
        SetFactory.Builder setBuilder = SetFactory.builder(0, 1);
        setBuilder.addCollectionProvider(this.navigator);
        // The set factory gathers navigator's elements into a Set when asked. analyticsProvider is
        // wrapped in DoubleCheck, so the set is requested once and the resulting tracker is
        // shared.
        this.eventLog = setBuilder.build();
        this.analyticsProvider = DoubleCheck.provider(SwitchingProvider.create(this.eventLog));
        this.paywallController = new AuthPresenterFactory(this.analyticsProvider, this.userProvider, this.accountProvider, this.settingsProvider, this.authorizationManagerProvider);
        this.sectionController = new CompositeProvider(this.settingsProvider, this.analyticsProvider, 0);
        this.adController = new RegistrationViewModelFactory(this.analyticsProvider, this.userProvider, this.accountProvider, this.subscriptionProvider, this.settingsProvider);
        // view model class to provider map
        MapProviderFactory.Builder mapEntries = MapProviderFactory.builder(5);
        mapEntries.put(BundleViewModel.class, this.eventBus);
        mapEntries.put(AuthPresenter.class, this.paywallController);
        mapEntries.put(DigestViewModel.class, this.sectionController);
        mapEntries.put(RegistrationViewModel.class, this.adController);
        // StateViewModel uses a holder singleton's factory directly, without DoubleCheck.
        mapEntries.put(StateViewModel.class, StateViewModelFactory.StateViewModelFactoryHolder.INSTANCE);
        // The constructor reference makes a provider whose get calls the no-argument constructor,
        // so every request gets a new SectionViewModel.
        mapEntries.put(app.homefeed.SectionViewModel.class, (javax.inject.Provider<app.homefeed.SectionViewModel>) app.homefeed.SectionViewModel::new);
        this.mapBuilder = mapEntries.build();
        // One ViewModelProviderFactory is created from the map on the first get and then shared.
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(this.mapBuilder));
    }
}
