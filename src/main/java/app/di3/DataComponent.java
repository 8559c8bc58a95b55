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

import binding.CachedSource;
import binding.SetSource;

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

import inject.Source;

import issues.IssueCatalog;
import issues.IssueCatalogFactory;
import app.database2.IssueRepository;
import issues.IssueRepositoryFactory;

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

/**
 * Data-layer graph. Like the application component, each source must be assigned after every field
 * it takes as input, or it will capture null.
 */
public final class DataComponent {
    public final AppConfigHolder appConfigHolder;
    public final ContextModule contextModule;
    public final ActivityModule activityModule;
    public final PlatformModule platformModule;
    public ContextSource contextSource;
    public Source<RequestHeaders> requestHeadersSource;
    public Source<AppConfiguration> appConfigurationSource;
    public Source<GeneralInfo> generalInfoSource;
    public Source<Router> routerSource;
    public Source<ServiceContext> serviceContextSource;
    public Source<ResponseParser> responseParserSource;
    public Source<ServiceRepository> serviceRepositorySource;
    public Source<AccountService> accountServiceSource;
    public Source<ViewModelRegistry> viewModelRegistrySource;
    public Source<ConnectionChecker> connectionCheckerSource;
    public Source<ServiceReachability> serviceReachabilitySource;
    public DownloadFactories downloadFactories;
    public Source<SetupState> setupStateSource;
    public Source<NotificationDialogs> notificationDialogsSource;
    public Source<ServiceSettings> serviceSettingsSource;
    public Source<StartupManager> startupManagerSource;
    public StartupTaskSource startupTaskSource;
    public TaskSource taskSource;
    public SetSource taskSources;
    public Source<TaskRunner> taskRunnerSource;
    public Source<DeepLinkParser> deepLinkParserSource;
    public Source<DeepLinkHandler> deepLinkHandlerSource;
    public Source<ImageLoader> imageLoaderSource;
    public Source<ReaderSettings> readerSettingsSource;
    public Source<ReaderState> readerStateSource;
    public Source<ReaderLayout> readerLayoutSource;
    public Source<NetworkMonitor> networkMonitorSource;
    public Source<BannerManager> bannerManagerSource;
    public Source<DownloadPolicy> downloadPolicySource;
    public Source<DownloadNotifier> downloadNotifierSource;
    public SetupSources setupSources;
    public Source<StorageManager> storageManagerSource;
    public Source<DownloadQueue> downloadQueueSource;
    public Source<DownloadManager> downloadManagerSource;
    public Source<ContextAwareService> contextAwareServiceSource;
    public Source<ApiServiceImpl> apiServiceImplSource;
    public Source<ApiService> apiServiceSource;
    public Source<CustomProfileManager> customProfileManagerSource;
    public CustomProfileFactories customProfileFactories;
    public Source<AuthorizationManager> authorizationManagerSource;
    public Source<HttpSettings> httpSettingsSource;
    public Source<RequestHelper> requestHelperSource;
    public Source<DqClient> dqClientSource;
    public Source<ErrorParser> errorParserSource;
    public Source<XmlNodeListMapper> xmlNodeListMapperSource;
    public Source<XmlNodeTextMapper> xmlNodeTextMapperSource;
    public Source<XmlNodeAttributeMapper> xmlNodeAttributeMapperSource;
    public Source<IssueCatalog> issueCatalogSource;
    public Source<AccountSync> accountSyncSource;
    public Source<ConfigurationManager> configurationManagerSource;
    public ActivityModuleSource activityModuleSource;
    public RouteResolverFactory routeResolverFactory;
    public Source<DqService> dqServiceSource;
    public PlatformInfoFactory platformInfoFactory;
    public Source<XmlNodeMapper> xmlNodeMapperSource;
    public Source<IssueRepository> issueRepositorySource;

    public DataComponent(ContextModule contextModule, PlatformModule platformModule, ActivityModule activityModule,
        AppConfigHolder appConfigHolder, CoreDependencies coreDependencies) {
        this.appConfigHolder = appConfigHolder;
        this.contextModule = contextModule;
        this.activityModule = activityModule;
        this.platformModule = platformModule;
        // Almost every later source reads the context, so it is built first.
        contextSource = ContextSource.create(contextModule);
        // Request headers are built early because the request helper at line 613 needs them.
        requestHeadersSource = CachedSource.wrap(new ConfigFactories(contextModule, contextSource));
        appConfigurationSource = CachedSource.wrap(SetupSources.appConfiguration(contextSource));
        generalInfoSource = CachedSource.wrap(GeneralInfoFactory.create(contextSource));
        // The router needs configuration and general info, both assigned on the lines above.
        routerSource = CachedSource.wrap(new RouterFactory(contextSource, appConfigurationSource, generalInfoSource));
        serviceContextSource = CachedSource.wrap(new ServiceContextFactory(contextSource, routerSource,
            generalInfoSource, appConfigurationSource));
        responseParserSource = CachedSource.wrap(ResponseParserFactory.InstanceHolder.INSTANCE);
        // Here the service repository is built from its factory and wrapped. It needs context,
        // service context, general info, configuration and the response parser.
        serviceRepositorySource = CachedSource.wrap(ServiceRepositoryFactory.create(contextSource,
            serviceContextSource, generalInfoSource, appConfigurationSource, responseParserSource));
        accountServiceSource = CachedSource.wrap(new AccountServiceSource(contextModule, contextSource,
            serviceRepositorySource));
        viewModelRegistrySource = CachedSource.wrap(UiFactories.registry(contextSource, accountServiceSource));
        connectionCheckerSource = CachedSource.wrap(NetworkFactories.connectionChecker(appConfigurationSource));
        // Reachability needs the connection checker from the previous line.
        serviceReachabilitySource = CachedSource.wrap(new ServiceReachabilityProvider(connectionCheckerSource,
            serviceRepositorySource));
        // Download factories take reachability, so they must follow line 569.
        downloadFactories = new DownloadFactories(serviceReachabilitySource, 1);
        // Setup state is built from the download factories above.
        setupStateSource = CachedSource.wrap(new SetupSources(downloadFactories, 0));
        notificationDialogsSource = CachedSource.wrap(NotificationDialogsFactory.InstanceHolder.INSTANCE);
        serviceSettingsSource = CachedSource.wrap(ConfigFactories.serviceSettings(contextSource,
            serviceRepositorySource));
        // Startup needs reachability, router, dialogs and service settings. All are assigned
        // above.
        startupManagerSource = CachedSource.wrap(StartupManagerFactory.create(contextSource,
            serviceReachabilitySource, appConfigurationSource, routerSource, notificationDialogsSource,
            serviceSettingsSource));
        // Startup tasks come from the startup manager, so this must follow line 576.
        startupTaskSource = StartupTaskSource.create(startupManagerSource);
        taskSource = new TaskSource(contextModule, startupTaskSource);
        int defaultSize = SetSource.defaultSize;
        // 由单个任务组成的集合
        SetSource.Builder builder = new SetSource.Builder<>();
        builder.sources.add(taskSource);
        taskSources = builder.build();
        // The runner receives the finished set, so it must come after build().
        taskRunnerSource = CachedSource.wrap(TaskFactories.runner(taskSources));
        // The deep link parser uses the task runner, so it must follow line 586.
        deepLinkParserSource = CachedSource.wrap(new DeepLinkParserFactory(appConfigurationSource, routerSource,
            taskRunnerSource));
        // The handler needs the parser from the line above, plus reachability and startup.
        deepLinkHandlerSource = CachedSource.wrap(new DeepLinkHandlerFactory(serviceReachabilitySource,
            startupManagerSource, appConfigurationSource, deepLinkParserSource));
        // The image loader is the only consumer of coreDependencies.
        imageLoaderSource = CachedSource.wrap(new ImageLoaderSource(coreDependencies, contextSource));
        readerSettingsSource = CachedSource.wrap(ReaderSettingsFactory.InstanceHolder.INSTANCE);
        readerStateSource = CachedSource.wrap(new TaskFactories(serviceRepositorySource, 1));
        readerLayoutSource = CachedSource.wrap(ReaderLayoutFactory.InstanceHolder.INSTANCE);
        networkMonitorSource = CachedSource.wrap(NetworkFactories.monitor(serviceRepositorySource));
        bannerManagerSource = CachedSource.wrap(new BannerManagerFactory(contextSource, generalInfoSource,
            serviceRepositorySource));
        downloadPolicySource = CachedSource.wrap(DownloadPolicyFactory.InstanceHolder.INSTANCE);
        downloadNotifierSource = CachedSource.wrap(DownloadNotifierFactory.InstanceHolder.INSTANCE);
        setupSources = SetupSources.create(contextSource);
        // Storage is built from the setup sources created on the line above.
        storageManagerSource = CachedSource.wrap(StorageManagerFactory.create(setupSources));
        downloadQueueSource = CachedSource.wrap(DownloadFactories.queue(serviceContextSource));
        downloadManagerSource = CachedSource.wrap(new DownloadManagerFactory(serviceRepositorySource,
            storageManagerSource, appConfigurationSource, downloadQueueSource));
        contextAwareServiceSource = CachedSource.wrap(new ContextAwareFactory(contextModule, serviceContextSource));
        apiServiceImplSource = CachedSource.wrap(ApiServiceImplFactory.InstanceHolder.INSTANCE);
        // The API service is served through ServiceFactory2, which returns the impl instance from
        // line 606.
        apiServiceSource = CachedSource.wrap(new ServiceFactory2(contextModule, apiServiceImplSource));
        customProfileManagerSource = CachedSource.wrap(new CustomProfileFactories(contextSource, 0));
        // This second CustomProfileFactories takes the context module, unlike the one above, and
        // is passed unwrapped to the authorization manager.
        customProfileFactories = new CustomProfileFactories(contextModule, 1);
        authorizationManagerSource = CachedSource.wrap(new AuthorizationManagerFactory(routerSource,
            generalInfoSource, serviceRepositorySource, customProfileFactories));
        httpSettingsSource = CachedSource.wrap(HttpSettingsSource.create(contextModule));
        // The request helper needs HTTP settings from the line above and headers from line 556.
        requestHelperSource = CachedSource.wrap(new RequestHelperSource(contextModule, contextSource,
            httpSettingsSource, requestHeadersSource));
        // The dq client needs both the request helper and the HTTP settings.
        dqClientSource = CachedSource.wrap(new DqClientFactory(requestHelperSource, httpSettingsSource));
        errorParserSource = CachedSource.wrap(ErrorParserFactory.InstanceHolder.INSTANCE);
        xmlNodeListMapperSource = CachedSource.wrap(XmlNodeListMapperFactory.InstanceHolder.INSTANCE);
        xmlNodeTextMapperSource = CachedSource.wrap(XmlNodeTextMapperFactory.InstanceHolder.INSTANCE);
        xmlNodeAttributeMapperSource = CachedSource.wrap(XmlNodeAttributeMapperFactory.InstanceHolder.INSTANCE);
        // The issue catalog needs the client, error parser and the three XML mappers assigned just
        // above.
        issueCatalogSource = CachedSource.wrap(IssueCatalogFactory.create(dqClientSource, errorParserSource,
            xmlNodeListMapperSource, xmlNodeTextMapperSource, xmlNodeAttributeMapperSource));
        accountSyncSource = CachedSource.wrap(new AccountSyncFactory(contextSource, serviceRepositorySource));
        configurationManagerSource = CachedSource.wrap(new ConfigurationManagerFactory(contextSource,
            appConfigurationSource, serviceSettingsSource));
        activityModuleSource = new ActivityModuleSource(activityModule, 0);
        // The route resolver uses the network monitor from line 595 and the activity module source
        // from the line above.
        routeResolverFactory = new RouteResolverFactory(appConfigurationSource, activityModuleSource,
            networkMonitorSource);
        dqServiceSource = CachedSource.wrap(DqServiceFactory.create(requestHelperSource));
        platformInfoFactory = new PlatformInfoFactory(platformModule, serviceRepositorySource);
        xmlNodeMapperSource = CachedSource.wrap(XmlNodeMapperFactory.InstanceHolder.INSTANCE);
        // The issue repository needs the dq service, response parser, platform info, XML mapper
        // and configuration, all assigned earlier.
        issueRepositorySource = CachedSource.wrap(IssueRepositoryFactory.create(dqServiceSource, responseParserSource,
            platformInfoFactory, xmlNodeMapperSource, appConfigurationSource));
    }
}
