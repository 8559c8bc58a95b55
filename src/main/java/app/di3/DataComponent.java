package app.di3;

import account.AccountService;
import account.AccountSync;
import account.AccountSyncFactory;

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
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileManager;

import app.remoteconfig.AppConfiguration;
import config.ConfigFactories;
import config.ConfigurationManager;
import config.ConfigurationManagerFactory;
import config.GeneralInfo;
import config.GeneralInfoFactory;
import config.Router;
import config.RouterFactory;
import config.ServiceSettings;

import app.service2.ConnectionChecker;

import contextaware.ContextAwareService;

import app.core.NotificationDialogs;
import core.NotificationDialogsFactory;
import core.ServiceContext;
import core.ServiceContextFactory;
import app.core.ServiceReachability;
import app.core.ServiceReachabilityProvider;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryFactory;

import deeplinks.DeepLinkHandler;
import app.deeplink.DeepLinkHandlerFactory;
import deeplinks.DeepLinkParser;
import deeplinks.DeepLinkParserFactory;

import downloads.DownloadFactories;
import downloads.DownloadManager;
import downloads.DownloadManagerFactory;
import downloads.DownloadNotifier;
import downloads.DownloadNotifierFactory;
import downloads.DownloadPolicy;
import downloads.DownloadPolicyFactory;
import downloads.DownloadQueue;

import dq.DqClient;
import dq.DqClientFactory;
import dq.DqService;
import dq.DqServiceFactory;

import http.HttpSettings;

import images.ImageLoader;

import javax.inject.Provider;

import issues.IssueCatalog;
import issues.IssueCatalogFactory;
import app.database2.IssueRepository;
import app.database2.NewspaperCategoryDao;
import app.database2.NewspaperCategoryDaoProvider;
import app.database2.NewspaperCountryDao;
import app.database2.NewspaperCountryDaoProvider;
import app.database2.DaoFactory;
import app.database2.DaoProviderFactory;
import app.database2.NewspaperGroupDao;

import mappers.XmlNodeAttributeMapper;
import mappers.XmlNodeAttributeMapperFactory;
import mappers.XmlNodeListMapper;
import mappers.XmlNodeListMapperFactory;
import mappers.XmlNodeMapper;
import mappers.XmlNodeMapperFactory;
import mappers.XmlNodeTextMapper;
import mappers.XmlNodeTextMapperFactory;

import modules.CoreDependencies;
import modules.PlatformModule;

import network.NetworkFactories;
import network.NetworkMonitor;

import parsing.ErrorParser;
import parsing.ErrorParserFactory;
import parsing.ResponseParser;
import parsing.ResponseParserFactory;

import platform.PlatformInfoFactory;

import reader.ReaderLayout;
import reader.ReaderLayoutFactory;
import reader.ReaderSettings;
import reader.ReaderSettingsFactory;
import reader.ReaderState;

import requests.RequestHeaders;
import requests.RequestHelper;

import routing.RouteResolverFactory;

import setup.SetupSources;
import setup.SetupState;

import startup.StartupManager;
import startup.StartupManagerFactory;

import storage.StorageManager;
import storage.StorageManagerFactory;

import tasks.StartupTaskSource;
import tasks.TaskFactories;
import tasks.TaskRunner;

import app.animation.UiFactories;
import app.animation.ViewModelRegistry;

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
 * Data-layer graph. Like the application component, each source must be assigned after every field
 * it takes as input, or it will capture null.
 */
public final class DataComponent {
    public final DualNumberPair appConfigHolder;
    public final ContextModule contextModule;
    public final ActivityModule activityModule;
    public final PlatformModule platformModule;
    public SwitchingProvider2<Context> contextSource;
    public Provider<RequestHeaders> requestHeadersSource;
    public Provider<AppConfiguration> appConfigurationSource;
    public Provider<GeneralInfo> generalInfoSource;
    public Provider<Router> routerSource;
    public Provider<ServiceContext> serviceContextSource;
    public Provider<ResponseParser> responseParserSource;
    public Provider<ServiceRepository> serviceRepositorySource;
    public Provider<AccountService> accountServiceSource;
    public Provider<ViewModelRegistry> viewModelRegistrySource;
    public Provider<ConnectionChecker> connectionCheckerSource;
    public Provider<ServiceReachability> serviceReachabilitySource;
    public DownloadFactories downloadFactories;
    public Provider<SetupState> setupStateSource;
    public Provider<NotificationDialogs> notificationDialogsSource;
    public Provider<ServiceSettings> serviceSettingsSource;
    public Provider<StartupManager> startupManagerSource;
    public StartupTaskSource startupTaskSource;
    public TaskSource taskSource;
    public SetFactory taskSources;
    public Provider<TaskRunner> taskRunnerSource;
    public Provider<DeepLinkParser> deepLinkParserSource;
    public Provider<DeepLinkHandler> deepLinkHandlerSource;
    public Provider<ImageLoader> imageLoaderSource;
    public Provider<ReaderSettings> readerSettingsSource;
    public Provider<ReaderState> readerStateSource;
    public Provider<ReaderLayout> readerLayoutSource;
    public Provider<NetworkMonitor> networkMonitorSource;
    public Provider<BannerManager> bannerManagerSource;
    public Provider<DownloadPolicy> downloadPolicySource;
    public Provider<DownloadNotifier> downloadNotifierSource;
    public SetupSources setupSources;
    public Provider<StorageManager> storageManagerSource;
    public Provider<DownloadQueue> downloadQueueSource;
    public Provider<DownloadManager> downloadManagerSource;
    public Provider<ContextAwareService> contextAwareServiceSource;
    public Provider<ApiServiceImpl> apiServiceImplSource;
    public Provider<ApiService> apiServiceSource;
    public Provider<CustomProfileManager> customProfileManagerSource;
    public CustomProfileFactories customProfileFactories;
    public Provider<AuthorizationManager> authorizationManagerSource;
    public Provider<HttpSettings> httpSettingsSource;
    public Provider<RequestHelper> requestHelperSource;
    public Provider<DqClient> dqClientSource;
    public Provider<ErrorParser> errorParserSource;
    public Provider<XmlNodeListMapper> xmlNodeListMapperSource;
    public Provider<XmlNodeTextMapper> xmlNodeTextMapperSource;
    public Provider<XmlNodeAttributeMapper> xmlNodeAttributeMapperSource;
    public Provider<IssueCatalog> issueCatalogSource;
    public Provider<AccountSync> accountSyncSource;
    public Provider<ConfigurationManager> configurationManagerSource;
    public ActivityModuleSource activityModuleSource;
    public RouteResolverFactory routeResolverFactory;
    public Provider<DqService> dqServiceSource;
    public PlatformInfoFactory platformInfoFactory;
    public Provider<XmlNodeMapper> xmlNodeMapperSource;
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

    public DataComponent(ContextModule contextModule, PlatformModule platformModule, ActivityModule activityModule,
        DualNumberPair appConfigHolder, CoreDependencies coreDependencies) {
        this.appConfigHolder = appConfigHolder;
        this.contextModule = contextModule;
        this.activityModule = activityModule;
        this.platformModule = platformModule;
        // Almost every later source reads the context, so it is built first.
        contextSource = SwitchingProvider2.create(contextModule);
        // Request headers are built early because the request helper at line 613 needs them.
        requestHeadersSource = DoubleCheck.provider(new ConfigFactories(contextModule, contextSource));
        appConfigurationSource = DoubleCheck.provider(SetupSources.appConfiguration(contextSource));
        generalInfoSource = DoubleCheck.provider(GeneralInfoFactory.create(contextSource));
        // The router needs configuration and general info, both assigned on the lines above.
        routerSource = DoubleCheck.provider(new RouterFactory(contextSource, appConfigurationSource, generalInfoSource));
        serviceContextSource = DoubleCheck.provider(new ServiceContextFactory(contextSource, routerSource,
            generalInfoSource, appConfigurationSource));
        responseParserSource = DoubleCheck.provider(ResponseParserFactory.InstanceHolder.INSTANCE);
        // Here the service repository is built from its factory and wrapped. It needs context,
        // service context, general info, configuration and the response parser.
        serviceRepositorySource = DoubleCheck.provider(ServiceRepositoryFactory.create(contextSource,
            serviceContextSource, generalInfoSource, appConfigurationSource, responseParserSource));
        accountServiceSource = DoubleCheck.provider(new AccountServiceSource(contextModule, contextSource,
            serviceRepositorySource));
        viewModelRegistrySource = DoubleCheck.provider(UiFactories.registry(contextSource, accountServiceSource));
        connectionCheckerSource = DoubleCheck.provider(NetworkFactories.connectionChecker(appConfigurationSource));
        // Reachability needs the connection checker from the previous line.
        serviceReachabilitySource = DoubleCheck.provider(new ServiceReachabilityProvider(connectionCheckerSource,
            serviceRepositorySource));
        // Download factories take reachability, so they must follow line 569.
        downloadFactories = new DownloadFactories(serviceReachabilitySource, 1);
        // Setup state is built from the download factories above.
        setupStateSource = DoubleCheck.provider(new SetupSources(downloadFactories, 0));
        notificationDialogsSource = DoubleCheck.provider(NotificationDialogsFactory.InstanceHolder.INSTANCE);
        serviceSettingsSource = DoubleCheck.provider(ConfigFactories.serviceSettings(contextSource,
            serviceRepositorySource));
        // Startup needs reachability, router, dialogs and service settings. All are assigned
        // above.
        startupManagerSource = DoubleCheck.provider(StartupManagerFactory.create(contextSource,
            serviceReachabilitySource, appConfigurationSource, routerSource, notificationDialogsSource,
            serviceSettingsSource));
        // Startup tasks come from the startup manager, so this must follow line 576.
        startupTaskSource = StartupTaskSource.create(startupManagerSource);
        taskSource = new TaskSource(contextModule, startupTaskSource);
        // 由单个任务组成的集合
        SetFactory.Builder builder = SetFactory.builder(1, 0);
        builder.addProvider(taskSource);
        taskSources = builder.build();
        // The runner receives the finished set, so it must come after build().
        taskRunnerSource = DoubleCheck.provider(TaskFactories.runner(taskSources));
        // The deep link parser uses the task runner, so it must follow line 586.
        deepLinkParserSource = DoubleCheck.provider(new DeepLinkParserFactory(appConfigurationSource, routerSource,
            taskRunnerSource));
        // The handler needs the parser from the line above, plus reachability and startup.
        deepLinkHandlerSource = DoubleCheck.provider(new DeepLinkHandlerFactory(serviceReachabilitySource,
            startupManagerSource, appConfigurationSource, deepLinkParserSource));
        // The image loader is the only consumer of coreDependencies.
        imageLoaderSource = DoubleCheck.provider(new ImageLoaderSource(coreDependencies, contextSource));
        readerSettingsSource = DoubleCheck.provider(ReaderSettingsFactory.InstanceHolder.INSTANCE);
        readerStateSource = DoubleCheck.provider(new TaskFactories(serviceRepositorySource, 1));
        readerLayoutSource = DoubleCheck.provider(ReaderLayoutFactory.InstanceHolder.INSTANCE);
        networkMonitorSource = DoubleCheck.provider(NetworkFactories.monitor(serviceRepositorySource));
        bannerManagerSource = DoubleCheck.provider(new BannerManagerFactory(contextSource, generalInfoSource,
            serviceRepositorySource));
        downloadPolicySource = DoubleCheck.provider(DownloadPolicyFactory.InstanceHolder.INSTANCE);
        downloadNotifierSource = DoubleCheck.provider(DownloadNotifierFactory.InstanceHolder.INSTANCE);
        setupSources = SetupSources.create(contextSource);
        // Storage is built from the setup sources created on the line above.
        storageManagerSource = DoubleCheck.provider(StorageManagerFactory.create(setupSources));
        downloadQueueSource = DoubleCheck.provider(DownloadFactories.queue(serviceContextSource));
        downloadManagerSource = DoubleCheck.provider(new DownloadManagerFactory(serviceRepositorySource,
            storageManagerSource, appConfigurationSource, downloadQueueSource));
        contextAwareServiceSource = DoubleCheck.provider(new ContextAwareFactory(contextModule, serviceContextSource));
        apiServiceImplSource = DoubleCheck.provider(ApiServiceImplFactory.InstanceHolder.INSTANCE);
        // The API service is served through ServiceFactory2, which returns the impl instance from
        // line 606.
        apiServiceSource = DoubleCheck.provider(new ServiceFactory2(contextModule, apiServiceImplSource));
        customProfileManagerSource = DoubleCheck.provider(new CustomProfileFactories(contextSource, 0));
        // This second CustomProfileFactories takes the context module, unlike the one above, and
        // is passed unwrapped to the authorization manager.
        customProfileFactories = new CustomProfileFactories(contextModule, 1);
        authorizationManagerSource = DoubleCheck.provider(new AuthorizationManagerFactory(routerSource,
            generalInfoSource, serviceRepositorySource, customProfileFactories));
        httpSettingsSource = DoubleCheck.provider(HttpSettingsSource.create(contextModule));
        // The request helper needs HTTP settings from the line above and headers from line 556.
        requestHelperSource = DoubleCheck.provider(new RequestHelperSource(contextModule, contextSource,
            httpSettingsSource, requestHeadersSource));
        // The dq client needs both the request helper and the HTTP settings.
        dqClientSource = DoubleCheck.provider(new DqClientFactory(requestHelperSource, httpSettingsSource));
        errorParserSource = DoubleCheck.provider(ErrorParserFactory.InstanceHolder.INSTANCE);
        xmlNodeListMapperSource = DoubleCheck.provider(XmlNodeListMapperFactory.InstanceHolder.INSTANCE);
        xmlNodeTextMapperSource = DoubleCheck.provider(XmlNodeTextMapperFactory.InstanceHolder.INSTANCE);
        xmlNodeAttributeMapperSource = DoubleCheck.provider(XmlNodeAttributeMapperFactory.InstanceHolder.INSTANCE);
        // The issue catalog needs the client, error parser and the three XML mappers assigned just
        // above.
        issueCatalogSource = DoubleCheck.provider(IssueCatalogFactory.create(dqClientSource, errorParserSource,
            xmlNodeListMapperSource, xmlNodeTextMapperSource, xmlNodeAttributeMapperSource));
        accountSyncSource = DoubleCheck.provider(new AccountSyncFactory(contextSource, serviceRepositorySource));
        configurationManagerSource = DoubleCheck.provider(new ConfigurationManagerFactory(contextSource,
            appConfigurationSource, serviceSettingsSource));
        activityModuleSource = new ActivityModuleSource(activityModule, 0);
        // The route resolver uses the network monitor from line 595 and the activity module source
        // from the line above.
        routeResolverFactory = new RouteResolverFactory(appConfigurationSource, activityModuleSource,
            networkMonitorSource);
        dqServiceSource = DoubleCheck.provider(DqServiceFactory.create(requestHelperSource));
        platformInfoFactory = new PlatformInfoFactory(platformModule, serviceRepositorySource);
        xmlNodeMapperSource = DoubleCheck.provider(XmlNodeMapperFactory.InstanceHolder.INSTANCE);
        // The issue repository needs the dq service, response parser, platform info, XML mapper
        // and configuration, all assigned earlier.
        deviceIdProviderProvider = DoubleCheck.provider(ContextProviderFactory.create(contextSource));
        settingsProvider = DoubleCheck.provider(new AppPreferencesFactory(contextSource, appConfigurationSource, deviceIdProviderProvider));
        serviceProvider = DoubleCheck.provider(new RepositoryFactory(contextSource, settingsProvider, deviceIdProviderProvider, appConfigurationSource));
        newspaperGroupDaoProvider = DoubleCheck.provider(DaoFactory.of(serviceProvider));
        publicationStoreSource = DoubleCheck.provider((Provider<PublicationStore>) () -> new PublicationStore(new CatalogStorage(contextSource.get())));
        issueRepositorySource = DoubleCheck.provider(new DaoProviderFactory(serviceRepositorySource, publicationStoreSource,
            appConfigurationSource, newspaperGroupDaoProvider));
        newspaperCountryDaoSource = DoubleCheck.provider(NewspaperCountryDaoProvider.CountryLinkDaoHolder.instance);
        newspaperCategoryDaoSource = DoubleCheck.provider(NewspaperCategoryDaoProvider.CategoryLinkDaoHolder.instance);
        myLibraryCatalogProvider = DoubleCheck.provider((Provider<MyLibraryCatalog>) () -> new MyLibraryCatalog(serviceRepositorySource.get()));
        downloadsRepositoryProvider = DoubleCheck.provider((Provider<app.data.DownloadsRepository>) () -> new app.data.DownloadsRepository(myLibraryCatalogProvider.get()));
        resourceStoreProvider = DoubleCheck.provider((Provider<ResourceStore>) () -> new ResourceStore(contextSource.get(), serviceRepositorySource.get()));
        searchIndexProvider = DoubleCheck.provider((Provider<SearchIndex>) () -> new SearchIndex(serviceProvider.get()));
        remoteConfigManagerProvider = DoubleCheck.provider(AppModuleFactory.create(contextSource, serviceRepositorySource));
        configApplierProvider = DoubleCheck.provider((Provider<ConfigApplier>) () -> new ConfigApplier(contextSource.get(), appConfigurationSource.get(), remoteConfigManagerProvider.get()));
        hotspotManagerProvider = DoubleCheck.provider((Provider<HotspotManager>) () -> new HotspotManager(contextSource.get(), serviceReachabilitySource.get(),
            appConfigurationSource.get(), settingsProvider.get(), notificationDialogsSource.get(), DoubleCheck.lazy(remoteConfigManagerProvider)));
        // As in ReaderComponent, the tracker set holds the hotspot-backed tracker only.
        SetFactory.Builder trackers = SetFactory.builder(1, 0);
        trackers.addProvider(new TrackedSetProvider(contextModule, AnalyticsTrackerFactory.create(hotspotManagerProvider)));
        analyticsTrackers = trackers.build();
        compositeAnalyticsTrackerProvider = DoubleCheck.provider(SwitchingProvider.create(analyticsTrackers));
        autoTranslatePresenterProvider = DoubleCheck.provider((Provider<AutoTranslatePresenter>) () -> new AutoTranslatePresenter(serviceReachabilitySource.get(),
            hotspotManagerProvider.get(), appConfigurationSource.get(), new AutoTranslationRepository(appConfigurationSource.get(), settingsProvider.get(), compositeAnalyticsTrackerProvider.get())));
        profileTrackerProvider = DoubleCheck.provider((Provider<ProfileTracker>) () -> new ProfileTracker(contextSource.get()));
        collectionsCacheProvider = DoubleCheck.provider((Provider<CollectionsCache>) CollectionsCache::new);
        pageSizeSelectorProvider = DoubleCheck.provider((Provider<PageSizeSelector>) () -> new PageSizeSelector(contextSource.get(), 0, 0));
        serviceCollectionCacheProvider = DoubleCheck.provider((Provider<ServiceCollectionCache>) () -> new ServiceCollectionCache(contextSource.get(), serviceRepositorySource.get()));
        externalSystemsManagerProvider = DoubleCheck.provider((Provider<ExternalSystemsManager>) () -> new ExternalSystemsManager(contextSource.get(), serviceRepositorySource.get()));
    }
}
