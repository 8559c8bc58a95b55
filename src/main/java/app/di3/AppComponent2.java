/*
 * Builds the object graph behind the app's screens. The constructor wires context, configuration,
 * account, messaging, catalog, download and issue providers into one another. It then registers
 * seventeen view-model factories in a map keyed by view-model class and wraps that map in one
 * cached ViewModelProviderFactory. Sources wrapped in DoubleCheck give one instance per component,
 * built on first get; bare factories get no caching here. Each factory captures the provider
 * objects it is handed, so every source must be assigned before the line that passes it on.
 */
package app.di3;

import android.content.Context;

import app.about.AboutViewModel;
import app.remoteconfig.AppModuleFactory;

import account.AccountProvider;

import app.service2.AccountApi;
import accountdata.AccountCache;
import accountdata.AccountPreferences;
import accountdata.AccountStore;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import com.appboy.Appboy;

import app.remoteconfig.AppConfiguration;
import config.ConfigFactories;
import app.remoteconfig.ContextProviderFactory;
import app.remoteconfig.DeviceIdProvider;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.AppPreferencesFactory;

import app.service2.ConnectionChecker;

import app.core.NotificationDialogs;
import app.core.NotificationDialogsFactory;
import app.core.ResourceReader;
import app.core.DataRepository;
import app.core.RepositoryFactory;
import app.core.ServiceReachability;
import app.core.ServiceReachabilityProvider;
import app.core.ServiceRepository;



import feedback.FeedbackViewModel;
import feedback.FeedbackViewModelFactory;

import help.HelpViewModel;
import help.HelpViewModelFactory;

import app.home2.IssueOrderViewModel;
import app.home2.StateFactory;


import hub.CatalogViewModel;
import hub.CatalogViewModelFactory;
import hub.FilterViewModel;
import hub.FilterViewModelFactory;
import app.publications.hub.HubViewModel;
import app.publications.hub.HubViewModelFactory;
import hub.SearchViewModel;
import hub.SearchViewModelFactory;
import hub.SortViewModel;
import hub.SortViewModelFactory;
import hub.TitleViewModel;
import hub.TitleViewModelFactory;

import app.devicemanagement.DeviceManagementViewModel;

import javax.inject.Provider;

import interactors.AccountInteractor;

import app.database2.IssueRepository;

import library.LibraryViewModel;

import librarydata.LibraryFactories;

import login.LoginViewModel;


import messaging.MessagingService;

import modules.FeatureModule;
import modules.IssuesModule;
import app.util.AppUtils;
import modules.ServiceModule;
import modules.SessionModule;


import notifications.InAppMessages;
import notifications.PushManager;
import notifications.PushManagerFactory;

import onboarding.OnboardingViewModel;

import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;


import pushsettings.PushSettingsFactory;


import resources.ResourcesViewModel;
import resources.ResourcesViewModelFactory;


import session.SessionSource;

import settings.SettingsViewModel;



import state.AccountStateSource;


import subscription.SubscriptionViewModel;
import subscription.SubscriptionViewModelFactory;


import app.animation.UiFactories;

import java.util.Objects;

/**
 * Every field is assigned once in the constructor; factories built there hold the provider objects
 * themselves, so changing a field afterwards does not change what those factories use.
 */
public final class AppComponent2 implements ComponentLocator {
    public final DualNumberPair appConfigHolder;
    public final AccountModule accountModule;
    public final SessionModule sessionModule;
    public SwitchingProvider2<Context> contextSource;
    public Provider<AppConfiguration> appConfigurationSource;
    public ContextProviderFactory infoViewModelSource;
    public Provider<ResourceReader> resourceReaderSource;
    public ResourcesViewModelFactory resourcesViewModelFactory;
    public Provider<DeviceIdProvider> generalInfoSource;
    public ConfigFactories settingsViewModelSource;
    public ServiceRepositorySource serviceRepositorySource;
    public LibraryFactories libraryViewModelSource;
    public Provider<AccountStore> accountStoreSource;
    public AccountKeySource accountKeySource;
    public Provider<AccountCache> accountCacheSource;
    public Provider<AccountPreferences> accountPreferencesSource;
    public Provider<AccountApi> accountApiSource;
    public Provider<AccountProvider> accountProviderSource;
    public AccountStateSource accountStateSource;
    public CombinedSource loginViewModelSource;
    public SessionSource sessionSource;
    public SubscriptionViewModelFactory subscriptionViewModelFactory;
    public Provider<MessagingService> messagingServiceSource;
    public Provider<Appboy> appboySource;
    public Provider<PushManager> pushManagerSource;
    public Provider<app.navigation.PageNavigator> activityModuleSource;
    public Provider<app.library3.MyLibraryCatalog> networkMonitorSource;
    public app.deeplink.DeepLinkHandlerFactory routeResolverFactory;
    public CatalogViewModelFactory catalogViewModelFactory;
    public Provider<InAppMessages> inAppMessagesSource;
    public SearchViewModelFactory searchViewModelFactory;
    public FeatureModuleSource featureModuleSource;
    public UiFactories onboardingViewModelSource;
    public TitleViewModelFactory titleViewModelFactory;
    public Provider<app.books.ServiceCollectionCache> accountServiceSource;
    public Provider<app.bundles.BundleLoader> viewModelRegistrySource;
    public FilterViewModelFactory filterViewModelFactory;
    public SortViewModelFactory sortViewModelFactory;
    public Provider<ConnectionChecker> connectionCheckerSource;
    public Provider<ServiceReachability> serviceReachabilitySource;
    public Provider<app.appinfo.GeneralAppInfo> httpSettingsSource;
    public Provider<app.netservice.ServerEnvironment> requestHeadersSource;
    public Provider<app.netservice.ServiceClient> requestHelperSource;
    public Provider<app.purchase.PurchaseHelper> dqServiceSource;
    public Provider<SubscriptionCache> responseParserSource;
    public app.service2.ServiceManagerProvider platformInfoFactory;
    public Provider<app.registration2.EmptyModel> xmlNodeMapperSource;
    public Provider<app.subscription.SubscriptionRepository> issueRepositorySource;
    public IssuesModuleSource issuesModuleSource;
    public DataSourceFactory dqDataSourceFactory;
    public GetIssuesMapperSource getIssuesMapperSource;
    public IssueSourceFactory dqIssueSourceFactory;
    public app.configuration.ConfigurationFactory setupSources;
    public Provider<app.catalog3.PublicationStore> storageManagerSource;
    public Provider<AppPreferences> routerSource;
    public Provider<DataRepository> serviceContextSource;
    public Provider<app.database2.NewspaperGroupDao> downloadQueueSource;
    public Provider<IssueRepository> downloadManagerSource;
    public Provider<NotificationDialogs> notificationDialogsSource;
    public Provider<app.remoteconfig.RemoteConfigManager> serviceSettingsSource;
    public Provider<app.hotspot.HotspotManager> startupManagerSource;
    public StateFactory homeViewModelFactory;
    public MapProviderFactory viewModelSources;
    public Provider<ViewModelProviderFactory> viewModelFactorySource;
    public Provider<ViewModelProviderFactory> appViewModelFactory;
    public Provider<ViewModelProviderFactory> workerProvider;

    public AppComponent2(ContextModule contextModule, AppUtils platformModule, SessionModule sessionModule,
        DualNumberPair appConfigHolder, NavigationModule activityModule, AccountModule accountModule,
        IssuesModule issuesModule, ServiceModule servicesModule, FeatureModule featureModule,
        ServiceModule appboyModule) {
        this.appConfigHolder = appConfigHolder;
        this.accountModule = accountModule;
        this.sessionModule = sessionModule;
        // Created first because the configuration, resource, device-id, messaging and many later
        // sources take it as an argument.
        contextSource = SwitchingProvider2.create(contextModule);
        // DoubleCheck makes get return one AppConfiguration per component, built on the first
        // call; this one cached provider is shared by the settings, deep-link, catalog, search,
        // onboarding, filter, sort, data-source and home factories.
        appConfigurationSource = DoubleCheck.provider(setup.AppConfigurationFactory.create(contextSource));
        // Not wrapped in DoubleCheck, so this component adds no caching to the
        // DeviceManagementViewModel source registered in the map below.
        infoViewModelSource = new ContextProviderFactory(contextSource, 1);
        resourceReaderSource = DoubleCheck.provider(new ServiceFactory(servicesModule, contextSource));
        resourcesViewModelFactory = new ResourcesViewModelFactory(resourceReaderSource);
        generalInfoSource = DoubleCheck.provider(ContextProviderFactory.create(contextSource));
        settingsViewModelSource = new ConfigFactories(generalInfoSource, appConfigurationSource, 1);
        // The service repository source comes from the account module and is left uncached here;
        // it feeds the library, account-state, catalog-session, bundle, reachability, download and
        // home sources, so it must precede all of them.
        serviceRepositorySource = new ServiceRepositorySource(accountModule, 0);
        libraryViewModelSource = new LibraryFactories(serviceRepositorySource, 1);
        // The account chain runs store, key, cache, preferences and API, then combines them into
        // one cached AccountProvider; the cache needs the key source first, and the provider needs
        // all four.
        accountStoreSource = DoubleCheck.provider(new AccountStoreSource(accountModule));
        accountKeySource = new AccountKeySource(accountModule, 0);
        accountCacheSource = DoubleCheck.provider(new AccountCacheSource(accountModule, accountKeySource, 0));
        accountPreferencesSource = DoubleCheck.provider(new AccountPreferencesSource(accountModule));
        accountApiSource = DoubleCheck.provider(new AccountApiSource(accountModule));
        accountProviderSource = DoubleCheck.provider(new AccountProviderSource(accountModule, accountStoreSource,
            accountCacheSource, accountPreferencesSource, accountApiSource));
        // Combines the cached account provider with the service repository source; the login and
        // subscription factories reuse this same state source rather than building their own.
        accountStateSource = new AccountStateSource(accountProviderSource, serviceRepositorySource, 1);
        loginViewModelSource = new CombinedSource(accountStateSource, accountProviderSource);
        sessionSource = new SessionSource(sessionModule, 1);
        subscriptionViewModelFactory = new SubscriptionViewModelFactory(accountProviderSource, accountStateSource,
            sessionSource);
        messagingServiceSource = DoubleCheck.provider(new MessagingServiceSource(servicesModule, contextSource));
        appboySource = DoubleCheck.provider(new CombinedSource(appboyModule, contextSource));
        // The shared PushSettingsFactory instance is only needed by the push manager source, so it
        // stays a local.
        PushSettingsFactory pushSettingsFactory = PushSettingsFactory.InstanceHolder.INSTANCE;
        pushManagerSource = DoubleCheck.provider(new PushManagerFactory(appboySource, pushSettingsFactory, 0));
        // A method reference bound to activityModule: each get calls pageNavigator again with no
        // caching, and a null activityModule throws here, while the component is built, rather
        // than on first get.
        activityModuleSource = activityModule::pageNavigator;
        networkMonitorSource = DoubleCheck.provider(app.library3.ProviderFactory.forSession(serviceRepositorySource));
        // Passed to the catalog factory without DoubleCheck, unlike DataComponent, which caches a
        // DeepLinkHandler from its own copy of this factory.
        routeResolverFactory = new app.deeplink.DeepLinkHandlerFactory(appConfigurationSource, activityModuleSource,
            networkMonitorSource);
        catalogViewModelFactory = new CatalogViewModelFactory(appConfigurationSource, accountProviderSource,
            resourceReaderSource, messagingServiceSource, pushManagerSource, routeResolverFactory);
        inAppMessagesSource = DoubleCheck.provider(new InAppMessagesSource(featureModule, appConfigurationSource));
        searchViewModelFactory = new SearchViewModelFactory(inAppMessagesSource, accountProviderSource,
            appConfigurationSource, resourceReaderSource);
        featureModuleSource = new FeatureModuleSource(featureModule);
        onboardingViewModelSource = new UiFactories(featureModuleSource, appConfigurationSource, 1);
        titleViewModelFactory = new TitleViewModelFactory(resourceReaderSource);
        // The bundle loader on the next line reads this cached ServiceCollectionCache, so the two
        // must stay in this order.
        accountServiceSource = DoubleCheck.provider(new modules.ServiceCollectionCacheFactory(contextModule, contextSource,
            serviceRepositorySource));
        viewModelRegistrySource = DoubleCheck.provider(app.bundles.ServiceFactory.create(contextSource, accountServiceSource));
        filterViewModelFactory = new FilterViewModelFactory(viewModelRegistrySource, resourceReaderSource,
            appConfigurationSource, serviceRepositorySource);
        sortViewModelFactory = new SortViewModelFactory(accountProviderSource, resourceReaderSource,
            appConfigurationSource);
        // The connection checker must exist before the reachability source, which captures it
        // together with the service repository source.
        connectionCheckerSource = DoubleCheck.provider(app.library3.ProviderFactory.forDataAccess(appConfigurationSource));
        serviceReachabilitySource = DoubleCheck.provider(new ServiceReachabilityProvider(connectionCheckerSource,
            serviceRepositorySource));
        // HTTP settings and server environment are both captured by the ServiceClient source,
        // which the purchase helper then reads; the four lines follow that dependency order.
        httpSettingsSource = DoubleCheck.provider(GeneralAppInfoFactory.create(contextModule));
        requestHeadersSource = DoubleCheck.provider(new AppModuleFactory(contextModule, contextSource));
        requestHelperSource = DoubleCheck.provider(new PushServiceFactory(contextModule, contextSource,
            httpSettingsSource, requestHeadersSource));
        dqServiceSource = DoubleCheck.provider(app.purchase.PurchaseHelperProvider.create(requestHelperSource));
        responseParserSource = DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        platformInfoFactory = new app.service2.ServiceManagerProvider(serviceRepositorySource);
        xmlNodeMapperSource = DoubleCheck.provider(app.registration2.ModelProvider.ModelProviderHolder.INSTANCE);
        // Combines the purchase helper, the shared SubscriptionCache, the service manager
        // provider, the model source and configuration; the home factory receives it under the
        // name issueRepositorySource.
        issueRepositorySource = DoubleCheck.provider(app.subscription.SubscriptionRepositoryFactory.create(dqServiceSource, responseParserSource,
            platformInfoFactory, xmlNodeMapperSource, appConfigurationSource));
        issuesModuleSource = new IssuesModuleSource(issuesModule, contextSource);
        // Not cached, so each get builds a new PurchaseConfig; the issue-source factory built from
        // it therefore gets a fresh data source for every loader it creates.
        dqDataSourceFactory = DataSourceFactory.create(contextModule, appConfigurationSource, contextSource,
            generalInfoSource, requestHelperSource);
        getIssuesMapperSource = GetIssuesMapperSource.create(issuesModule);
        dqIssueSourceFactory = new IssueSourceFactory(contextModule, dqDataSourceFactory, getIssuesMapperSource);
        setupSources = app.configuration.ConfigurationFactory.create(contextSource);
        // Configuration factory, publication store, group DAO and IssueRepository form one chain,
        // each step capturing the one before it.
        storageManagerSource = DoubleCheck.provider(app.catalog3.ProviderFactory.fromProvider(setupSources));
        routerSource = DoubleCheck.provider(new AppPreferencesFactory(contextSource, appConfigurationSource, generalInfoSource));
        serviceContextSource = DoubleCheck.provider(new RepositoryFactory(contextSource, routerSource,
            generalInfoSource, appConfigurationSource));
        downloadQueueSource = DoubleCheck.provider(app.database2.DaoFactory.of(serviceContextSource));
        downloadManagerSource = DoubleCheck.provider(new app.database2.DaoProviderFactory(serviceRepositorySource,
            storageManagerSource, appConfigurationSource, downloadQueueSource));
        notificationDialogsSource = DoubleCheck.provider(NotificationDialogsFactory.NotificationDialogsFactoryHolder.INSTANCE);
        serviceSettingsSource = DoubleCheck.provider(AppModuleFactory.create(contextSource,
            serviceRepositorySource));
        // The lambda reads these fields when its first get runs, not here, so the six sources only
        // need to be assigned by then; DoubleCheck.lazy delays the RemoteConfigManager until the
        // HotspotManager first asks for it and then keeps that one instance.
        startupManagerSource = DoubleCheck.provider((Provider<app.hotspot.HotspotManager>) () -> new app.hotspot.HotspotManager(contextSource.get(),
            serviceReachabilitySource.get(), appConfigurationSource.get(), routerSource.get(), notificationDialogsSource.get(),
            DoubleCheck.lazy(serviceSettingsSource)));
        // The home factory takes ten sources, so it has to come after all of them; it is
        // registered below for IssueOrderViewModel.
        homeViewModelFactory = new StateFactory(serviceReachabilitySource, serviceRepositorySource,
            issueRepositorySource, issuesModuleSource, dqIssueSourceFactory, downloadManagerSource,
            startupManagerSource, sessionSource, appConfigurationSource, routerSource);
        // 按视图模型类登记各自的工厂
        MapProviderFactory.Builder builder = MapProviderFactory.builder(17);
        // The 17 passed to builder matches the seventeen put calls; every key is a distinct
        // view-model class, and each maps to the provider that creates that model.
        builder.put(DeviceManagementViewModel.class, infoViewModelSource);
        // Built inline and held only by the map; no field keeps this AboutViewModel factory.
        builder.put(AboutViewModel.class, new AppModuleFactory(generalInfoSource, appConfigurationSource, 1));
        builder.put(ResourcesViewModel.class, resourcesViewModelFactory);
        // Help and Feedback use shared InstanceHolder singletons rather than factories built from
        // this component's sources.
        builder.put(HelpViewModel.class, HelpViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(SettingsViewModel.class, settingsViewModelSource);
        builder.put(FeedbackViewModel.class, FeedbackViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(LibraryViewModel.class, libraryViewModelSource);
        builder.put(LoginViewModel.class, loginViewModelSource);
        builder.put(SubscriptionViewModel.class, subscriptionViewModelFactory);
        // Also held only by the map; it needs just the resource reader.
        builder.put(HubViewModel.class, new app.publications.hub.HubViewModelFactory2(resourceReaderSource));
        builder.put(CatalogViewModel.class, catalogViewModelFactory);
        builder.put(SearchViewModel.class, searchViewModelFactory);
        builder.put(OnboardingViewModel.class, onboardingViewModelSource);
        builder.put(TitleViewModel.class, titleViewModelFactory);
        builder.put(FilterViewModel.class, filterViewModelFactory);
        builder.put(SortViewModel.class, sortViewModelFactory);
        builder.put(IssueOrderViewModel.class, homeViewModelFactory);
        // From here the map is fixed; adding a view model means adding a put above this line.
        viewModelSources = builder.build();
        // DoubleCheck gives one ViewModelProviderFactory per component, built from the map on
        // first get.
        viewModelFactorySource = DoubleCheck.provider(ViewModelFactoryProvider.create(viewModelSources));
        // Both aliases are the same provider object as viewModelFactorySource, so all three return
        // the same cached factory.
        appViewModelFactory = viewModelFactorySource;
        workerProvider = viewModelFactorySource;
    }

    /**
     * Builds a new AccountInteractor on every call, but the AccountProvider comes from the cached
     * source, so repeated calls share one provider.
     */
    public final AccountInteractor accountInteractor() {
        AccountProvider accountProvider = accountProviderSource.get();
        // Read straight from the module field, not through serviceRepositorySource, so it is
        // whatever the module holds at the moment of the call.
        ServiceRepository serviceRepository = accountModule.serviceRepository;
        // A null repository throws NullPointerException with this message instead of reaching the
        // interactor.
        Objects.requireNonNull(serviceRepository, "Cannot return null from a non-@Nullable @Provides method");
        return new AccountInteractor(accountProvider, serviceRepository);
    }
}
