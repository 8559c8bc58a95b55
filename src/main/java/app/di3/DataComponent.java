/*
 * Builds a second, separate graph for data, networking, reader, analytics and purchase services.
 * The constructor starts with context, configuration, device id, preferences and repository
 * sources. It then layers reachability, setup state, hotspot startup, analytics trackers,
 * translation, downloads, search, authorization, purchase and account-sync sources on top, and
 * ends by copying sources into alias fields. Most sources are wrapped in DoubleCheck, so each
 * yields one instance per component. No provider is shared with AppComponent2, which builds its
 * own copies of several of these chains. The order matters because each factory captures the
 * provider objects present when it is built.
 */
package app.di3;


import api.ApiService;
import api.ApiServiceImpl;
import api.ApiServiceImplFactory;

import app.auth.AuthorizationManager;
import auth.AuthorizationManagerFactory;

import banners.BannerManager;
import banners.BannerManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileFactories;

import app.remoteconfig.AppConfiguration;

import app.service2.ConnectionChecker;


import app.core.NotificationDialogs;
import app.core.NotificationDialogsFactory;
import app.core.ServiceReachability;
import app.core.ServiceReachabilityProvider;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryFactory;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkHandlerFactory;

import app.download4.DownloadNotifier;
import downloads.DownloadNotifierFactory;
import downloads.DownloadPolicy;
import downloads.DownloadPolicyFactory;



import images.ImageLoader;

import javax.inject.Provider;

import app.database2.IssueRepository;
import app.database2.NewspaperCategoryDao;
import app.database2.NewspaperCategoryDaoProvider;
import app.database2.NewspaperCountryDao;
import app.database2.NewspaperCountryDaoProvider;
import app.database2.DaoFactory;
import app.database2.DaoProviderFactory;
import app.database2.NewspaperGroupDao;


import app.util.RecyclerPositions;
import app.util.AppUtils;


import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;


import reader.ReaderLayout;
import reader.ReaderLayoutFactory;
import reader.ReaderSettings;
import reader.ReaderSettingsFactory;



import setup.SetupSources;
import setup.SetupState;





import android.content.Context;
import analytics3.AnalyticsTrackerFactory;
import analytics3.CompositeAnalyticsTracker;
import analytics3.SwitchingProvider;
import app.books.ExternalSystemsManager;
import app.books.ServiceCollectionCache;
import app.catalog3.CatalogStorage;
import app.catalog3.PublicationStore;
import app.core.DataRepository;
import app.core.RepositoryFactory;
import app.download.ResourceStore;
import app.hotspot.HotspotManager;
import app.library3.MyLibraryCatalog;
import app.remoteconfig.AppModuleFactory;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.AppPreferencesFactory;
import app.remoteconfig.ConfigApplier;
import app.remoteconfig.ContextProviderFactory;
import app.remoteconfig.DeviceIdProvider;
import app.remoteconfig.RemoteConfigManager;
import app.seltanix.scroll.PageSizeSelector;
import autotranslate.AutoTranslatePresenter;
import autotranslate.AutoTranslationRepository;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileTracker;
import comments.CollectionsCache;
import search.SearchIndex;

/**
 * The alias fields at the end hold the very same provider objects as the fields they copy, so get
 * through either name returns the same cached instance.
 */
public final class DataComponent {
    public final DualNumberPair appConfigHolder;
    public final ContextModule contextModule;
    public final NavigationModule activityModule;
    public final AppUtils platformModule;
    public SwitchingProvider2<Context> contextSource;
    public Provider<app.netservice.ServerEnvironment> requestHeadersSource;
    public Provider<AppConfiguration> appConfigurationSource;
    public Provider<DeviceIdProvider> generalInfoSource;
    public Provider<AppPreferences> routerSource;
    public Provider<DataRepository> serviceContextSource;
    public Provider<SubscriptionCache> responseParserSource;
    public Provider<ServiceRepository> serviceRepositorySource;
    public Provider<ServiceCollectionCache> accountServiceSource;
    public Provider<app.bundles.BundleLoader> viewModelRegistrySource;
    public Provider<ConnectionChecker> connectionCheckerSource;
    public Provider<ServiceReachability> serviceReachabilitySource;
    public DaoFactory downloadFactories;
    public Provider<SetupState> setupStateSource;
    public Provider<NotificationDialogs> notificationDialogsSource;
    public Provider<RemoteConfigManager> serviceSettingsSource;
    public Provider<HotspotManager> startupManagerSource;
    public AnalyticsTrackerFactory startupTaskSource;
    public TrackedSetProvider taskSource;
    public SetFactory taskSources;
    public Provider<CompositeAnalyticsTracker> taskRunnerSource;
    public Provider<AutoTranslationRepository> deepLinkParserSource;
    public Provider<DeepLinkHandler> deepLinkHandlerSource;
    public Provider<ImageLoader> imageLoaderSource;
    public Provider<ReaderSettings> readerSettingsSource;
    public Provider<comments.CommentsLoader> readerStateSource;
    public Provider<ReaderLayout> readerLayoutSource;
    public Provider<MyLibraryCatalog> networkMonitorSource;
    public Provider<BannerManager> bannerManagerSource;
    public Provider<DownloadPolicy> downloadPolicySource;
    public Provider<DownloadNotifier> downloadNotifierSource;
    public app.configuration.ConfigurationFactory setupSources;
    public Provider<PublicationStore> storageManagerSource;
    public Provider<NewspaperGroupDao> downloadQueueSource;
    public Provider<IssueRepository> downloadManagerSource;
    public Provider<SearchIndex> contextAwareServiceSource;
    public Provider<ApiServiceImpl> apiServiceImplSource;
    public Provider<ApiService> apiServiceSource;
    public Provider<ProfileTracker> customProfileManagerSource;
    public CustomProfileFactories customProfileFactories;
    public Provider<AuthorizationManager> authorizationManagerSource;
    public Provider<app.appinfo.GeneralAppInfo> httpSettingsSource;
    public Provider<app.netservice.ServiceClient> requestHelperSource;
    public Provider<app.purchase.PurchaseSessionHelper> dqClientSource;
    public Provider<app.cache.ResponseCache> errorParserSource;
    public Provider<app.registration2.AccountStatusMapper> xmlNodeListMapperSource;
    public Provider<app.registration2.RegistrationConfigMapper> xmlNodeTextMapperSource;
    public Provider<app.registration2.UpdateCCDataMapper> xmlNodeAttributeMapperSource;
    public Provider<app.subscription.UserProfileRepository> issueCatalogSource;
    public Provider<ExternalSystemsManager> accountSyncSource;
    public Provider<ConfigApplier> configurationManagerSource;
    public Provider<app.navigation.PageNavigator> activityModuleSource;
    public DeepLinkHandlerFactory routeResolverFactory;
    public Provider<app.purchase.PurchaseHelper> dqServiceSource;
    public app.service2.ServiceManagerProvider platformInfoFactory;
    public Provider<app.registration2.EmptyModel> xmlNodeMapperSource;
    public Provider<app.subscription.SubscriptionRepository> issuesRepoProvider;
    public Provider<IssueRepository> issueRepositorySource;
    public Provider<NewspaperCountryDao> newspaperCountryDaoSource;
    public Provider<NewspaperCategoryDao> newspaperCategoryDaoSource;
    public Provider<DeviceIdProvider> deviceIdProviderProvider;
    public Provider<AppPreferences> settingsProvider;
    public Provider<DataRepository> serviceProvider;
    public Provider<NewspaperGroupDao> newspaperGroupDaoProvider;
    public Provider<PublicationStore> publicationStoreSource;
    public Provider<MyLibraryCatalog> myLibraryCatalogProvider;
    public Provider<ResourceStore> resourceStoreProvider;
    public Provider<SearchIndex> searchIndexProvider;
    public Provider<RemoteConfigManager> remoteConfigManagerProvider;
    public Provider<ConfigApplier> configApplierProvider;
    public Provider<HotspotManager> hotspotManagerProvider;
    public SetFactory analyticsTrackers;
    public Provider<CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
    public Provider<AutoTranslatePresenter> autoTranslatePresenterProvider;
    public Provider<ProfileTracker> profileTrackerProvider;
    public Provider<CollectionsCache> collectionsCacheProvider;
    public Provider<PageSizeSelector> pageSizeSelectorProvider;
    public Provider<ServiceCollectionCache> serviceCollectionCacheProvider;
    public Provider<ExternalSystemsManager> externalSystemsManagerProvider;
    public Provider<app.data.DownloadsRepository> downloadsRepositoryProvider;
    public Provider<app.crashlog.ExceptionReporter> preferenceStoreProvider;
    public Provider<app.netservice.ServerEnvironment> serverEnvProvider;
    public Provider<comments.VoteService> voteServiceProvider;
    public Provider<app.appinfo.GeneralAppInfo> generalAppInfoProvider;
    public Provider<app.netservice.ServiceClient> serviceClientProvider;
    public Provider<app.subscription.UserProfileRepository> userProfileRepositoryProvider;
    // The same sources under the names their readers use.
    public Provider<AppConfiguration> appConfigProvider;
    public Provider<AppConfiguration> appConfigurationProvider;
    public Provider<AppPreferences> appPreferencesProvider;
    public Provider<AppPreferences> preferencesProvider;
    public Provider<DeviceIdProvider> generalInfoProvider;
    public Provider<ServiceRepository> serviceRepositoryProvider;
    public Provider<ServiceRepository> clientProvider;
    /**
     * Holds the AuthorizationManager source, as the constructor assigns it, not
     * bannerManagerSource.
     */
    public Provider<AuthorizationManager> bannerProvider;
    /**
     * Holds the MyLibraryCatalog source.
     */
    public Provider<MyLibraryCatalog> subscriptionProvider;
    /**
     * Holds the CollectionsCache source, the same object as collectionsCacheProvider.
     */
    public Provider<CollectionsCache> pushProvider;
    public Provider<CollectionsCache> collectionsCache;
    public Provider<PageSizeSelector> editionLayoutFactory;
    public Provider<PageSizeSelector> layoutManagerProvider;
    public Provider<app.subscription.UserProfileRepository> issuesProvider;
    public Provider<comments.CommentsLoader> commentsLoader;
    public Provider<comments.CommentsLoader> commentsLoaderProvider;

    /**
     * coreDependencies only reaches the image loader; the other modules are kept in fields, and
     * contextModule is also handed to many factories below.
     */
    public DataComponent(ContextModule contextModule, AppUtils platformModule, NavigationModule activityModule,
        DualNumberPair appConfigHolder, RecyclerPositions coreDependencies) {
        this.appConfigHolder = appConfigHolder;
        this.contextModule = contextModule;
        this.activityModule = activityModule;
        this.platformModule = platformModule;
        // Created first because the server environment, configuration, device-id, preferences and
        // repository sources right below all take it.
        contextSource = SwitchingProvider2.create(contextModule);
        // Needs only the context module and context source, so it can precede the configuration
        // source.
        requestHeadersSource = DoubleCheck.provider(new AppModuleFactory(contextModule, contextSource));
        appConfigurationSource = DoubleCheck.provider(setup.AppConfigurationFactory.create(contextSource));
        generalInfoSource = DoubleCheck.provider(ContextProviderFactory.create(contextSource));
        // Preferences capture configuration and device id, and the DataRepository on the next line
        // captures all three, so these four lines keep this order.
        routerSource = DoubleCheck.provider(new AppPreferencesFactory(contextSource, appConfigurationSource, generalInfoSource));
        serviceContextSource = DoubleCheck.provider(new RepositoryFactory(contextSource, routerSource,
            generalInfoSource, appConfigurationSource));
        responseParserSource = DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        // Unlike AppComponent2, whose service repository comes uncached from the account module,
        // here it is built from five sources and cached, so every downstream source shares one
        // ServiceRepository.
        serviceRepositorySource = DoubleCheck.provider(ServiceRepositoryFactory.create(contextSource,
            serviceContextSource, generalInfoSource, appConfigurationSource, responseParserSource));
        // Aliases are copied only after their sources are assigned; copying them earlier would
        // store null.
        deviceIdProviderProvider = generalInfoSource;
        settingsProvider = routerSource;
        serviceProvider = serviceContextSource;
        // This one cached catalog is later also stored as networkMonitorSource and
        // subscriptionProvider.
        myLibraryCatalogProvider = DoubleCheck.provider(app.library3.ProviderFactory.forSession(serviceRepositorySource));
        accountServiceSource = DoubleCheck.provider(new modules.ServiceCollectionCacheFactory(contextModule, contextSource,
            serviceRepositorySource));
        viewModelRegistrySource = DoubleCheck.provider(app.bundles.ServiceFactory.create(contextSource, accountServiceSource));
        connectionCheckerSource = DoubleCheck.provider(app.library3.ProviderFactory.forDataAccess(appConfigurationSource));
        serviceReachabilitySource = DoubleCheck.provider(new ServiceReachabilityProvider(connectionCheckerSource,
            serviceRepositorySource));
        // Captures the reachability source, so it must follow it; setup state is then built from
        // this factory.
        downloadFactories = new DaoFactory(serviceReachabilitySource, 1);
        setupStateSource = DoubleCheck.provider(new SetupSources(downloadFactories, 0));
        notificationDialogsSource = DoubleCheck.provider(NotificationDialogsFactory.NotificationDialogsFactoryHolder.INSTANCE);
        serviceSettingsSource = DoubleCheck.provider(AppModuleFactory.create(contextSource,
            serviceRepositorySource));
        // The lambda reads the six fields at its first get, and DoubleCheck.lazy delays the
        // RemoteConfigManager until the HotspotManager first asks for it.
        startupManagerSource = DoubleCheck.provider((Provider<HotspotManager>) () -> new HotspotManager(contextSource.get(),
            serviceReachabilitySource.get(), appConfigurationSource.get(), routerSource.get(), notificationDialogsSource.get(),
            DoubleCheck.lazy(serviceSettingsSource)));
        // The analytics tracker factory captures the hotspot manager source, and the tracked-set
        // provider wraps it as the contributor for the tracker set.
        startupTaskSource = AnalyticsTrackerFactory.create(startupManagerSource);
        taskSource = new TrackedSetProvider(contextModule, startupTaskSource);
        // 由单个任务组成的集合
        SetFactory.Builder builder = SetFactory.builder(0, 1);
        // builder(0, 1) sizes the set for no individual providers and one collection provider,
        // this one; each element it supplies goes into the set.
        builder.addCollectionProvider(taskSource);
        // Not cached, so each get on the set factory builds a new set.
        taskSources = builder.build();
        // DoubleCheck keeps the first CompositeAnalyticsTracker, so it is built only once per
        // component.
        taskRunnerSource = DoubleCheck.provider(SwitchingProvider.create(taskSources));
        // Captures configuration, preferences and the cached tracker, so it must follow the
        // tracker set.
        deepLinkParserSource = DoubleCheck.provider(new autotranslate.AutoTranslationRepositoryFactory(appConfigurationSource, routerSource,
            taskRunnerSource));
        // The presenter needs the parser from the line above, plus reachability and startup.
        autoTranslatePresenterProvider = DoubleCheck.provider(new autotranslate.AutoTranslatePresenterFactory(serviceReachabilitySource,
            startupManagerSource, appConfigurationSource, deepLinkParserSource));
        // The only use of coreDependencies; one ImageLoader per component.
        imageLoaderSource = DoubleCheck.provider(new ImageLoaderSource(coreDependencies, contextSource));
        readerSettingsSource = DoubleCheck.provider(ReaderSettingsFactory.InstanceHolder.INSTANCE);
        // Cached CommentsLoader built from the service repository source; commentsLoader and
        // commentsLoaderProvider both alias it.
        readerStateSource = DoubleCheck.provider(new SwitchingProvider(serviceRepositorySource, 1));
        readerLayoutSource = DoubleCheck.provider(ReaderLayoutFactory.InstanceHolder.INSTANCE);
        // An alias, not a second catalog; the deep-link factory further down reads this field.
        networkMonitorSource = myLibraryCatalogProvider;
        bannerManagerSource = DoubleCheck.provider(new BannerManagerFactory(contextSource, generalInfoSource,
            serviceRepositorySource));
        downloadPolicySource = DoubleCheck.provider(DownloadPolicyFactory.InstanceHolder.INSTANCE);
        downloadNotifierSource = DoubleCheck.provider(DownloadNotifierFactory.InstanceHolder.INSTANCE);
        // The same configuration, publication store, group DAO and IssueRepository chain as
        // AppComponent2, but these providers are separate objects, so each component caches its
        // own instances.
        setupSources = app.configuration.ConfigurationFactory.create(contextSource);
        storageManagerSource = DoubleCheck.provider(app.catalog3.ProviderFactory.fromProvider(setupSources));
        downloadQueueSource = DoubleCheck.provider(DaoFactory.of(serviceContextSource));
        downloadManagerSource = DoubleCheck.provider(new DaoProviderFactory(serviceRepositorySource,
            storageManagerSource, appConfigurationSource, downloadQueueSource));
        // Keeps the first SearchIndex built around the cached DataRepository, giving one
        // SearchIndex per component.
        contextAwareServiceSource = DoubleCheck.provider(new ContextAwareFactory(contextModule, serviceContextSource));
        apiServiceImplSource = DoubleCheck.provider(ApiServiceImplFactory.InstanceHolder.INSTANCE);
        // ServiceFactory2 forwards to the cached ApiServiceImpl source, so apiServiceSource yields
        // that same object.
        apiServiceSource = DoubleCheck.provider(new ServiceFactory2(contextModule, apiServiceImplSource));
        // CustomProfileFactories is built twice: with the context source and 0, cached as the
        // ProfileTracker source, and with the context module and 1, left uncached and passed to
        // the authorization manager.
        customProfileManagerSource = DoubleCheck.provider(new CustomProfileFactories(contextSource, 0));
        customProfileFactories = new CustomProfileFactories(contextModule, 1);
        authorizationManagerSource = DoubleCheck.provider(new AuthorizationManagerFactory(routerSource,
            generalInfoSource, serviceRepositorySource, customProfileFactories));
        // HTTP settings and server environment feed the cached ServiceClient, which the purchase
        // session helper then reads together with the HTTP settings.
        httpSettingsSource = DoubleCheck.provider(GeneralAppInfoFactory.create(contextModule));
        requestHelperSource = DoubleCheck.provider(new PushServiceFactory(contextModule, contextSource,
            httpSettingsSource, requestHeadersSource));
        dqClientSource = DoubleCheck.provider(new app.purchase.SessionProviderFactory(requestHelperSource, httpSettingsSource));
        errorParserSource = DoubleCheck.provider(app.cache.ResponseCacheProvider.Holder.INSTANCE);
        xmlNodeListMapperSource = DoubleCheck.provider(app.registration2.AccountStatusProvider.AccountStatusProviderHolder.INSTANCE);
        xmlNodeTextMapperSource = DoubleCheck.provider(app.registration2.RegistrationConfigProvider.RegistrationConfigProviderHolder.INSTANCE);
        xmlNodeAttributeMapperSource = DoubleCheck.provider(app.registration2.HelperProvider.HelperProviderHolder.INSTANCE);
        // Combines the session helper, the ResponseCache and three mappers; issueCatalogSource,
        // userProfileRepositoryProvider and issuesProvider all end up as this one provider.
        issueCatalogSource = DoubleCheck.provider(app.subscription.UserProfileRepositoryFactory.create(dqClientSource, errorParserSource,
            xmlNodeListMapperSource, xmlNodeTextMapperSource, xmlNodeAttributeMapperSource));
        accountSyncSource = DoubleCheck.provider(new app.books.ExternalSystemsManagerFactory(contextSource, serviceRepositorySource));
        // Captures the RemoteConfigManager source directly, the same one the hotspot lambda reads
        // lazily.
        configurationManagerSource = DoubleCheck.provider(new app.remoteconfig.ConfigApplierFactory(contextSource,
            appConfigurationSource, serviceSettingsSource));
        // A bound method reference: each get calls pageNavigator again, and a null activityModule
        // throws here during construction.
        activityModuleSource = activityModule::pageNavigator;
        routeResolverFactory = new DeepLinkHandlerFactory(appConfigurationSource, activityModuleSource,
            networkMonitorSource);
        // Unlike AppComponent2, the deep-link factory is wrapped here, so one DeepLinkHandler
        // exists per component.
        deepLinkHandlerSource = DoubleCheck.provider(routeResolverFactory);
        dqServiceSource = DoubleCheck.provider(app.purchase.PurchaseHelperProvider.create(requestHelperSource));
        platformInfoFactory = new app.service2.ServiceManagerProvider(serviceRepositorySource);
        xmlNodeMapperSource = DoubleCheck.provider(app.registration2.ModelProvider.ModelProviderHolder.INSTANCE);
        // Here the SubscriptionRepository is named issuesRepoProvider, while issueRepositorySource
        // below is the IssueRepository from the download-manager source.
        issuesRepoProvider = DoubleCheck.provider(app.subscription.SubscriptionRepositoryFactory.create(dqServiceSource, responseParserSource,
            platformInfoFactory, xmlNodeMapperSource, appConfigurationSource));
        newspaperGroupDaoProvider = downloadQueueSource;
        publicationStoreSource = storageManagerSource;
        issueRepositorySource = downloadManagerSource;
        // Both DAO sources cache the shared holder instances.
        newspaperCountryDaoSource = DoubleCheck.provider(NewspaperCountryDaoProvider.CountryLinkDaoHolder.instance);
        newspaperCategoryDaoSource = DoubleCheck.provider(NewspaperCategoryDaoProvider.CategoryLinkDaoHolder.instance);
        // The lambda reads the catalog field at first get and DoubleCheck keeps the result, so
        // there is one DownloadsRepository per component.
        downloadsRepositoryProvider = DoubleCheck.provider((Provider<app.data.DownloadsRepository>) () -> new app.data.DownloadsRepository(myLibraryCatalogProvider.get()));
        // Same pattern: one ResourceStore, built on first get from the context and the shared
        // service repository.
        resourceStoreProvider = DoubleCheck.provider((Provider<ResourceStore>) () -> new ResourceStore(contextSource.get(), serviceRepositorySource.get()));
        searchIndexProvider = contextAwareServiceSource;
        remoteConfigManagerProvider = serviceSettingsSource;
        configApplierProvider = configurationManagerSource;
        hotspotManagerProvider = startupManagerSource;
        // The tracker set holds the hotspot-backed tracker only.
        analyticsTrackers = taskSources;
        compositeAnalyticsTrackerProvider = taskRunnerSource;
        profileTrackerProvider = customProfileManagerSource;
        // A constructor reference under DoubleCheck: one CollectionsCache, shared through
        // collectionsCacheProvider, pushProvider and collectionsCache.
        collectionsCacheProvider = DoubleCheck.provider((Provider<CollectionsCache>) CollectionsCache::new);
        // One PageSizeSelector, built from the context with two zero arguments and shared through
        // editionLayoutFactory and layoutManagerProvider.
        pageSizeSelectorProvider = DoubleCheck.provider((Provider<PageSizeSelector>) () -> new PageSizeSelector(contextSource.get(), 0, 0));
        serviceCollectionCacheProvider = accountServiceSource;
        externalSystemsManagerProvider = accountSyncSource;
        // Despite the field name, this caches an ExceptionReporter from a holder singleton.
        preferenceStoreProvider = DoubleCheck.provider(app.crashlog.CrashlyticsReporterProvider.Holder.INSTANCE);
        serverEnvProvider = requestHeadersSource;
        // One VoteService per component, built on first get.
        voteServiceProvider = DoubleCheck.provider((Provider<comments.VoteService>) comments.VoteService::new);
        generalAppInfoProvider = httpSettingsSource;
        serviceClientProvider = requestHelperSource;
        userProfileRepositoryProvider = issueCatalogSource;
        appConfigProvider = appConfigurationSource;
        appConfigurationProvider = appConfigurationSource;
        appPreferencesProvider = settingsProvider;
        preferencesProvider = settingsProvider;
        generalInfoProvider = generalInfoSource;
        serviceRepositoryProvider = serviceRepositorySource;
        clientProvider = serviceRepositorySource;
        // Receives the authorization manager source, not the banner manager.
        bannerProvider = authorizationManagerSource;
        subscriptionProvider = myLibraryCatalogProvider;
        pushProvider = collectionsCacheProvider;
        collectionsCache = collectionsCacheProvider;
        editionLayoutFactory = pageSizeSelectorProvider;
        layoutManagerProvider = pageSizeSelectorProvider;
        // Copies userProfileRepositoryProvider, so it must stay after that field is assigned.
        issuesProvider = userProfileRepositoryProvider;
        commentsLoader = readerStateSource;
        commentsLoaderProvider = readerStateSource;
    }
}
