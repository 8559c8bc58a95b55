/*
 * Builds the application's dependency graph from a context and splash data. The constructor first
 * creates the merged AppComponent and picks kiosk or standard navigation. It then builds a series
 * of sub-components from the merged component's objects and stores each in its own static holder,
 * registers sign-in providers, seeds the default service's subscription, and may set up a shared
 * Piano ID client. It ends by assembling the AppComponentImpl kept in component and adding the
 * splash trackers. Static lookups read AppGraph.instance through AppGraphHolder and return null
 * while it is unset.
 */
package app.di6;

import app.util.AppUtils;
import app.util.CacheModule;
import app.util.GridSpanHelper;
import app.util.RecyclerPositions;
import app.util.StorageModule;
import app.util.ServiceHelpers;
import app.util.SystemDnsResolver;
import app.util.ApiModule;
import app.di3.NavigationModule;

import android.content.Context;
import android.text.TextUtils;

import app.auth.AuthorizationManager;
import app.auth.DispatchCallbacks;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender;

import app.fragments.AppNavigation;
import app.fragments.KymRouter;
import app.fragments.DefaultFragmentFactory;
import app.fragments.BottomTabsMenu;
import app.fragments.NavBarProvider;
import app.fragments.NavigationDependencies;

import app.core.DataRepository;
import app.core.Result;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.SubscriptionInfo;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;
import app.remoteconfig.RemoteConfigManager;

import app.splash.SplashData;

import ads.admob.AdManager;
import ads.admob.AdMobAdProvider;
import ads.AdsRepository;
import analytics3.CompositeAnalyticsTracker;
import app.books.ExternalSystemsManager;
import app.books.ServiceCollectionCache;
import app.catalog.ContentItemFactory;
import app.di7.ComponentScope;
import app.di7.ReaderComponent;
import app.di7.ModuleHolder;
import app.di2.ApplicationComponent;
import app.di2.AppConstants;
import app.di3.ProviderGraph;
import app.di3.ComponentArgs;
import app.di3.ComponentLocator;
import app.di3.ComponentState;
import app.di3.ContextModule;
import app.di3.CoreComponent;
import app.di3.AppComponent;
import app.di3.DualNumberPair;
import app.di3.HelperModule;
import app.di3.NavigationModule;
import app.di3.StateComponent;
import app.di4.ServiceModule;
import app.di5.ComponentProvider;
import app.di.ComponentDependencies;
import app.di.ComponentHolder;
import app.download.ResourceStore;
import app.netservice.ServerEnvironment;
import app.errors.ErrorCallback;
import app.bus.EventBus;
import events.IxnoTorChangedEvent;
import app.hotspot.HotspotManager;
import app.init.AppInitializer;
import app.auth3.AppToken;
import app.navigation.PageNavigator;
import app.download4.DownloadServiceClient;
import app.database2.IssueRepository;
import app.playservices.PlayServicesChecker;
import store.RequestModule;
import app.signin.EmailAuthProvider;
import app.signin.FacebookAuthProvider;
import app.signin.SignInResolver;
import app.signin.LibraryAuthProvider;
import app.signin.TwitterAuthProvider;
import app.onboarding2.ServiceStatusSource;
import app.strategy.MergeStrategy;
import ixnotor.sync.SyncScheduler;
import app.tasks.ConfigObserver;
import app.trackers.TrackerProvider;
import app.tracking.TrackingCallback;
import autotranslate.AutoTranslationRepository;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import io.piano.android.id.models.PianoIdApi;

public final class AppGraph {

    /**
     * AppGraphHolder reads this field on every lookup. The accessors return null while it is null,
     * and afterwards return the component of whatever graph it holds.
     */
    public static AppGraph instance;

    /**
     * Holds no state of its own; each of its methods reads instance at call time rather than
     * caching a component.
     */
    public static final AppGraphHolder holder = new AppGraphHolder();

    /**
     * The same object as holder, exposed under a second name.
     */
    public static final AppGraphHolder Companion = holder;

    /**
     * Assigned near the end of the constructor from the builder slots of dependencies2; it is
     * final, so a graph always serves the same component.
     */
    public final AppComponentImpl component;

    /**
     * The steps run in a fixed order. The merged AppComponent is created first because every later
     * step reads from it, and navigation is chosen before the navigation module and the tab or
     * nav-bar provider that take it.
     */
    public AppGraph(Context appContext, SplashData splashData) {
        // The initializer is created only for the effects of its constructor; no reference to it
        // is kept.
        new AppInitializer(appContext);

        // This ad manager and AdMob provider pair is reused later as the appConfig, args and
        // preferences slot of the di4, state and final components, so all of them share one
        // instance.
        DualNumberPair appConfiguration = new DualNumberPair(
                new AdManager(),
                new AdMobAdProvider()
        );

        // Every configuration, repository and module read below comes from merged. Its getters are
        // called again at each step rather than cached in shared locals.
        AppComponent merged = AppComponent.create(appContext, appConfiguration);

        RemoteConfigManager remoteConfigManager = merged.getEventsStore();
        // The observer is subscribed to the config cache before the graph reads any configuration.
        remoteConfigManager.configCache.subscribe(new ConfigObserver(remoteConfigManager, 2));

        AppConfiguration appConfig = merged.getConfig();
        // Kotlin's checkNotNullExpressionValue throws NullPointerException naming the given label
        // when the value is null. A missing config, repository or service therefore stops
        // construction at the point where it is fetched.
        Intrinsics.checkNotNullExpressionValue(appConfig, "appConfiguration");
        ServiceRepository serviceRepository = merged.getSearch();
        Intrinsics.checkNotNullExpressionValue(serviceRepository, "serviceManager");
        IssueRepository issueRepository = merged.getSubscriptions();
        Intrinsics.checkNotNullExpressionValue(issueRepository, "newspaperProvider");
        ServiceReachability serviceReachability = merged.getContent();
        Intrinsics.checkNotNullExpressionValue(serviceReachability, "serviceReachability");
        AppConfiguration appConfiguration2 = merged.getConfig();
        Intrinsics.checkNotNullExpressionValue(appConfiguration2, "appConfiguration");
        ExternalSystemsManager clientConfigRepository = merged.getBookmarks();
        Intrinsics.checkNotNullExpressionValue(clientConfigRepository, "clientConfigRepository");
        // The fragment factory is bundled with the context and services so that both navigation
        // variants below take their arguments from one object.
        DefaultFragmentFactory fragmentFactory = new DefaultFragmentFactory(appConfiguration2, clientConfigRepository);
        NavigationDependencies navigationDependencies = new NavigationDependencies(appContext, appConfig, serviceRepository, issueRepository, serviceReachability, fragmentFactory);

        AppNavigation navigation;
        // When kiosk mode is on, KymRouter is used instead of plain AppNavigation; the same
        // flag later chooses between BottomTabsMenu and NavBarProvider, so the two choices
        // must stay in agreement.
        if (navigationDependencies.appConfiguration.kiosk.enabled) {
            // Unlike the plain variant, the kiosk router also receives an AppToken over the
            // service manager and the storage held by navigationDependencies.
            navigation = new KymRouter(navigationDependencies.context, navigationDependencies.appConfiguration, new AppToken(navigationDependencies.serviceManager), navigationDependencies.storage, navigationDependencies.serviceManager, navigationDependencies.serviceReachability,
                    navigationDependencies.fragmentFactory);
        } else {
            navigation = new AppNavigation(navigationDependencies.context, navigationDependencies.appConfiguration, navigationDependencies.serviceManager, navigationDependencies.serviceReachability,
                    navigationDependencies.fragmentFactory);
        }

        // The chosen navigation is stored on the merged data module; the same object is wrapped in
        // navigationModule further down.
        merged.dataModule.navigator = navigation;

        // Builder-style holder: any module it lacks gets a default before ReaderComponent is
        // created.
        ModuleHolder readerBuilder = new ModuleHolder();
        ContextModule holder = merged.contextModule;
        // Throws NullPointerException when merged has no context module. The same check is
        // repeated before each later component that takes the context module.
        Objects.requireNonNull(holder);
        if (readerBuilder.config == null) {
            readerBuilder.config = new GridSpanHelper();
        }
        if (readerBuilder.settings == null) {
            readerBuilder.settings = new modules.ServiceModule();
        }
        GridSpanHelper configProvider = readerBuilder.config;
        modules.ServiceModule moduleProvider = readerBuilder.settings;
        // The reader component is published through a static holder so that code outside this
        // constructor can reach it.
        ComponentScope.Holder.instance = new ReaderComponent(holder, configProvider, moduleProvider);

        AppConfiguration appConfig2 = merged.getConfig();
        Intrinsics.checkNotNullExpressionValue(appConfig2, "appConfiguration");
        // The cast requires the settings store to be an AppNavigation; any other PageNavigator
        // would throw ClassCastException here.
        AppNavigation appNavigation = (AppNavigation) merged.getSettingsStore();
        merged.cacheManager = appConfig2.kiosk.enabled ? new BottomTabsMenu(appConfig2, appNavigation) : new NavBarProvider(appConfig2, appNavigation);
        merged.navigator = new ContentItemFactory();
        merged.networkClient = new DownloadServiceClient(appContext);

        // Only kiosk builds get a KymWebLinkExtender as timeSource. Otherwise merged.timeSource
        // keeps whatever value it already had.
        if (merged.getConfig().kiosk.enabled) {
            ServiceRepository linkServiceManager = merged.getSearch();
            Intrinsics.checkNotNullExpressionValue(linkServiceManager, "serviceManager");
            AppToken linkResolver = new AppToken(linkServiceManager);
            ServiceRepository kymServiceManager = merged.getSearch();
            Intrinsics.checkNotNullExpressionValue(kymServiceManager, "serviceManager");
            merged.timeSource = new KymWebLinkExtender(appContext, linkResolver, kymServiceManager);
        }

        // A service status source using the Merge strategy is appended to merged's list of startup
        // tasks.
        ServiceStatusSource serviceStatusSource = new ServiceStatusSource(MergeStrategy.Merge);
        merged.startupTasks.add(serviceStatusSource);

        AppConfiguration appConfig3 = merged.getConfig();
        Intrinsics.checkNotNullExpressionValue(appConfig3, "appConfiguration");
        ServiceRepository serviceRepository2 = merged.getSearch();
        Intrinsics.checkNotNullExpressionValue(serviceRepository2, "serviceManager");
        merged.adsRepository = new AdsRepository(appContext, appConfig3, serviceRepository2);

        SyncScheduler.enqueueSync(merged.appContext);

        // Each IxnoTorChangedEvent observed on the global event bus is handed to a
        // DispatchCallbacks that holds the merged component. The subscription is made here and is
        // not disposed in this class.
        EventBus.INSTANCE.observe(IxnoTorChangedEvent.class).subscribe(new DispatchCallbacks(merged, 5));

        // Sign-in providers are added in this order. Google is added only when the Play Services
        // check returns 0, and Facebook and Twitter only when their app id strings are non-empty;
        // Email and Library are always added. For example, a build with an empty Twitter id that
        // fails the Play Services check registers Facebook, Email and Library.
        ExternalSystemsManager telegramAdapter = merged.getBookmarks();
        if (PlayServicesChecker.INSTANCE.isAvailable(appContext) == 0) {
            SignInResolver googleDialog = new SignInResolver();
            telegramAdapter.addItem(googleDialog);
        }

        if (!TextUtils.isEmpty(appContext.getString(R.string.facebook_app_id))) {
            FacebookAuthProvider facebookDialog = new FacebookAuthProvider();
            telegramAdapter.addItem(facebookDialog);
        }

        if (!TextUtils.isEmpty(appContext.getString(R.string.twitter_app_id))) {
            TwitterAuthProvider twitterDialog = new TwitterAuthProvider(appContext);
            telegramAdapter.addItem(twitterDialog);
        }
        telegramAdapter.addItem(new EmailAuthProvider(appContext));
        telegramAdapter.addItem(new LibraryAuthProvider());

        ServiceCollectionCache serviceCollectionCache = merged.dialogs;
        // The default service's subscription is seeded in one of two ways. A cached
        // SubscriptionInfo is pushed at once onto that service's subject as a Success; without
        // one, its collections are fetched. With no default service, neither happens.
        Service defaultService = serviceCollectionCache.repository.getDefaultService();
        if (defaultService != null) {
            SubscriptionInfo info = defaultService.subscription;
            if (info != null) {
                serviceCollectionCache.getOrCreateSubject(defaultService).onNext(new Result.Success<>(info, false));
            } else {
                serviceCollectionCache.fetchCollections(defaultService);
            }
        }

        AppPreferences preferences = merged.getUser();
        boolean isEnabled = merged.getConfig().onboarding.enabled;
        // apply() updates the in-memory SharedPreferences immediately and writes to disk in the
        // background. The flag is therefore visible to reads made right after this line, such as
        // any made in initOnboardingFlags.
        preferences.statePrefs.edit().putBoolean("show_onboarding_experiment_state", isEnabled).apply();
        merged.getUser().initOnboardingFlags();

        // The Piano settings are read through AppComponent.getInstance() rather than through
        // merged.
        String apiUrl = AppComponent.getInstance().getConfig().pianoConfig.apiUrl;
        String appId = AppComponent.getInstance().getConfig().pianoConfig.appId;

        // Both values must be non-empty. For example, an empty appId skips the whole Piano block,
        // and a null apiUrl would throw NullPointerException on length().
        if (apiUrl.length() > 0 && appId.length() > 0) {
            // The client in this static field is built only when the field is null and is then
            // stored back. A later graph construction reuses it and only passes the two callbacks
            // again.
            to.d_2 pianoIdClient = to.b_2.a;
            if (pianoIdClient == null) {
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // At level NONE the interceptor is installed but logs nothing.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                okHttpClientBuilder.interceptors().add(loggingInterceptor);
                OkHttpClient okHttpClient = new OkHttpClient(okHttpClientBuilder);

                Moshi.Builder moshiBuilder = new Moshi.Builder();
                moshiBuilder.add(to.k_2$a.a);
                Moshi moshi = moshiBuilder.build();

                Retrofit.Builder providerBuilder = new Retrofit.Builder();
                providerBuilder.client(okHttpClient);
                // Retrofit parses the base URL here and throws IllegalArgumentException if it is
                // not a valid URL or its path does not end in a slash.
                providerBuilder.baseUrl(apiUrl);
                MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
                providerBuilder.addConverterFactory(converterFactory);
                PianoIdApi pianoIdApi = providerBuilder.build().create(PianoIdApi.class);

                pianoIdClient = new to.d_2(pianoIdApi, moshi, appId);
                to.b_2.a = pianoIdClient;
            }

            // Both callbacks are passed on every construction, including when the cached client
            // was reused.
            pianoIdClient.c(new TrackingCallback());
            pianoIdClient.c(new ErrorCallback());
        }

        // Gathers the twelve values ComponentDependencies takes, in its constructor order, with
        // the application context last.
        AppPreferences userSettings = merged.getUser();
        Intrinsics.checkNotNullExpressionValue(userSettings, "userSettings");
        AppConfiguration appConfiguration3 = merged.getConfig();
        Intrinsics.checkNotNullExpressionValue(appConfiguration3, "appConfiguration");
        AutoTranslationRepository imageLoader = merged.imageLoader.autoTranslationRepository;
        CompositeAnalyticsTracker analyticsTracker = merged.tracker;
        Intrinsics.checkNotNullExpressionValue(analyticsTracker, "analyticsTracker");
        HotspotManager hotzoneController = merged.getService();
        Intrinsics.checkNotNullExpressionValue(hotzoneController, "hotzoneController");
        DeviceIdProvider cp = merged.appState;
        Intrinsics.checkNotNullExpressionValue(cp, "generalInfo");
        PageNavigator navigator = merged.getSettingsStore();
        ServerEnvironment serverEnvProvider = merged.graph.serverEnvProvider.get();
        ResourceStore resourceStore = merged.getNotifications();
        Intrinsics.checkNotNullExpressionValue(resourceStore, "resourceUrlDownloader");
        AuthorizationManager authManager = merged.getRemote();
        Intrinsics.checkNotNullExpressionValue(authManager, "deviceAuthorizationManager");
        ServiceRepository serviceManager = merged.getSearch();
        Intrinsics.checkNotNullExpressionValue(serviceManager, "serviceManager");
        ComponentDependencies componentDependencies = new ComponentDependencies(
                userSettings, appConfiguration3, imageLoader, analyticsTracker, hotzoneController, cp, navigator, serverEnvProvider, resourceStore, authManager, serviceManager, appContext
        );
        // The component is published through ComponentHolder's static field; each sub-component
        // built below is likewise stored in its own holder.
        ComponentHolder.Holder.component = new app.di.AppComponent(componentDependencies);

        // Builder for the core component: the factory and app module slots get defaults only while
        // they are still null.
        ComponentArgs componentArgs = new ComponentArgs();
        // Throws NullPointerException if merged lacks a storage module, before the context module
        // is read.
        Objects.requireNonNull(merged.storageModule);
        ContextModule holder2 = merged.contextModule;
        Objects.requireNonNull(holder2);
        if (componentArgs.factory == null) {
            componentArgs.factory = new RequestModule();
        }
        if (componentArgs.appModule == null) {
            componentArgs.appModule = new app.di5.AppModule();
        }
        RequestModule argsRegistry = componentArgs.factory;
        app.di5.AppModule argsFactory = componentArgs.appModule;
        ProviderGraph.Holder.component = new CoreComponent(holder2, argsRegistry, argsFactory);

        // serviceModule is set explicitly to a SystemDnsResolver; apiModule and storeModule
        // receive defaults only if they are still null.
        app.di2.ModuleHolder moduleHolder2 = new app.di2.ModuleHolder();
        moduleHolder2.serviceModule = new SystemDnsResolver();
        ContextModule holder3 = merged.contextModule;
        Objects.requireNonNull(holder3);
        if (moduleHolder2.serviceModule == null) {
            moduleHolder2.serviceModule = new SystemDnsResolver();
        }
        if (moduleHolder2.apiModule == null) {
            moduleHolder2.apiModule = new ApiModule();
        }
        if (moduleHolder2.storeModule == null) {
            moduleHolder2.storeModule = new RequestModule();
        }
        SystemDnsResolver config = moduleHolder2.serviceModule;
        ApiModule module = moduleHolder2.apiModule;
        RequestModule encryption = moduleHolder2.storeModule;
        AppConstants.Holder.component = new ApplicationComponent(config, holder3, module, encryption);

        // The di5 component takes the context module and a service module, which is defaulted when
        // the app module has none.
        app.di5.AppModule appModule = new app.di5.AppModule();
        ContextModule contextModule = merged.contextModule;
        Objects.requireNonNull(contextModule);
        if (appModule.service == null) {
            appModule.service = new modules.ServiceModule();
        }
        modules.ServiceModule genericHelper = appModule.service;
        ComponentProvider.Holder.component = new app.di5.AppComponentImpl(contextModule, genericHelper);

        // In the di4 component, appConfig is the ad pair and configModule is merged's context
        // module. serviceModule is built from ten of merged's services; only the dependencies slot
        // may fall back to a default.
        app.di4.DependencyHolder dependencyHolder = new app.di4.DependencyHolder();
        dependencyHolder.appConfig = appConfiguration;
        ContextModule contextModule2 = merged.contextModule;
        Objects.requireNonNull(contextModule2);
        dependencyHolder.configModule = contextModule2;
        AppPreferences userSettings2 = merged.getUser();
        Intrinsics.checkNotNullExpressionValue(userSettings2, "userSettings");
        AppConfiguration appConfiguration4 = merged.getConfig();
        Intrinsics.checkNotNullExpressionValue(appConfiguration4, "appConfiguration");
        CompositeAnalyticsTracker analyticsTracker2 = merged.tracker;
        Intrinsics.checkNotNullExpressionValue(analyticsTracker2, "analyticsTracker");
        HotspotManager hotzoneController2 = merged.getService();
        Intrinsics.checkNotNullExpressionValue(hotzoneController2, "hotzoneController");
        DeviceIdProvider generalInfo = merged.appState;
        Intrinsics.checkNotNullExpressionValue(generalInfo, "generalInfo");
        PageNavigator navigator2 = merged.getSettingsStore();
        ServerEnvironment envProvider = merged.graph.serverEnvProvider.get();
        ResourceStore resNotifications = merged.getNotifications();
        Intrinsics.checkNotNullExpressionValue(resNotifications, "resourceUrlDownloader");
        AuthorizationManager authManager2 = merged.getRemote();
        Intrinsics.checkNotNullExpressionValue(authManager2, "deviceAuthorizationManager");
        ServiceRepository serviceRepSearch = merged.getSearch();
        Intrinsics.checkNotNullExpressionValue(serviceRepSearch, "serviceManager");
        // Takes the same values as ComponentDependencies above, minus the image loader and the
        // context.
        dependencyHolder.serviceModule = new ServiceModule(
                userSettings2, appConfiguration4, analyticsTracker2, hotzoneController2, generalInfo, navigator2, envProvider, resNotifications, authManager2, serviceRepSearch
        );
        if (dependencyHolder.dependencies == null) {
            dependencyHolder.dependencies = new RecyclerPositions();
        }
        // Dagger's checkBuilderRequirement throws IllegalStateException naming the module class
        // when a required slot is null. These three slots must be set, while dependencies may use
        // the default assigned just above.
        Preconditions.checkBuilderRequirement(dependencyHolder.configModule, ContextModule.class);
        Preconditions.checkBuilderRequirement(dependencyHolder.appConfig, DualNumberPair.class);
        Preconditions.checkBuilderRequirement(dependencyHolder.serviceModule, ServiceModule.class);
        RecyclerPositions dependencies = dependencyHolder.dependencies;
        ContextModule configModule = dependencyHolder.configModule;
        DualNumberPair appConfigModule = dependencyHolder.appConfig;
        ServiceModule serviceModule = dependencyHolder.serviceModule;
        app.di4.ComponentProvider.Holder.component = new app.di4.AppComponent(dependencies, configModule, appConfigModule, serviceModule);

        // navigationModule wraps the navigation chosen at the start. It is shared by the
        // StateComponent and by the final component's router slot.
        NavigationModule navigationModule = new NavigationModule();
        navigationModule.navigation = navigation;
        ComponentState componentState = new ComponentState();
        AppUtils preferencesModule = merged.prefsModule;
        Objects.requireNonNull(preferencesModule);
        componentState.prefs = preferencesModule;

        ContextModule contextModuleFactory = merged.contextModule;
        Objects.requireNonNull(contextModuleFactory);
        componentState.contextModule = contextModuleFactory;
        componentState.dataModule = navigationModule;
        Objects.requireNonNull(merged.cacheModule);

        StorageModule repositoryModule = merged.storageModule;
        Objects.requireNonNull(repositoryModule);
        componentState.storage = repositoryModule;
        // args is the same ad pair created at the start of the constructor.
        componentState.args = appConfiguration;

        ServiceRepository serviceManager2 = merged.getSearch();
        Intrinsics.checkNotNullExpressionValue(serviceManager2, "serviceManager");
        DeviceIdProvider generalInfo2 = merged.appState;
        Intrinsics.checkNotNullExpressionValue(generalInfo2, "generalInfo");
        DataRepository databaseHelper = merged.downloadManager;
        Intrinsics.checkNotNullExpressionValue(databaseHelper, "databaseHelper");
        AppConfiguration appConfiguration5 = merged.getConfig();
        Intrinsics.checkNotNullExpressionValue(appConfiguration5, "appConfiguration");
        AppPreferences userSettings3 = merged.getUser();
        Intrinsics.checkNotNullExpressionValue(userSettings3, "userSettings");
        // The helper module is built from the service manager, device id provider, data
        // repository, configuration and user settings.
        HelperModule helperModule = new HelperModule(
                serviceManager2, generalInfo2, databaseHelper, appConfiguration5, userSettings3
        );
        componentState.helper = helperModule;
        // contextModule, args and helper are required and fail with IllegalStateException when
        // null. The other slots get defaults only while still null, so the values set above are
        // kept.
        Preconditions.checkBuilderRequirement(componentState.contextModule, ContextModule.class);
        if (componentState.prefs == null) {
            componentState.prefs = new AppUtils();
        }
        if (componentState.storage == null) {
            componentState.storage = new StorageModule();
        }
        Preconditions.checkBuilderRequirement(componentState.args, DualNumberPair.class);
        if (componentState.dataModule == null) {
            componentState.dataModule = new NavigationModule();
        }
        Preconditions.checkBuilderRequirement(componentState.helper, HelperModule.class);
        if (componentState.navigator == null) {
            componentState.navigator = new GridSpanHelper();
        }
        // When both are defaulted, cache and fallbackCache receive separate CacheModule instances.
        if (componentState.cache == null) {
            componentState.cache = new CacheModule();
        }
        if (componentState.clock == null) {
            componentState.clock = new ServiceHelpers();
        }
        if (componentState.fallbackCache == null) {
            componentState.fallbackCache = new CacheModule();
        }
        ContextModule contextModule3 = componentState.contextModule;
        AppUtils prefs = componentState.prefs;
        StorageModule storage = componentState.storage;

        DualNumberPair args = componentState.args;
        NavigationModule dataModule = componentState.dataModule;
        HelperModule helper = componentState.helper;

        GridSpanHelper navigator3 = componentState.navigator;
        CacheModule cache = componentState.cache;
        ServiceHelpers clock = componentState.clock;
        CacheModule fallbackCache = componentState.fallbackCache;
        StateComponent stateComponent = new StateComponent(contextModule3, prefs, storage, args, dataModule, helper, navigator3, cache, clock, fallbackCache);
        // The state component is published through ComponentLocator's static holder.
        ComponentLocator.ComponentHolder.component = stateComponent;

        // Builder for the component this graph keeps. utils, dataSource, router, preferences and
        // settingsStore come from merged or earlier locals, and appConfig is a Dependencies
        // object.
        app.di6.ComponentDependencies dependencies2 = new app.di6.ComponentDependencies();
        AppUtils prefsModule = merged.prefsModule;
        Objects.requireNonNull(prefsModule);
        dependencies2.utils = prefsModule;

        ContextModule contextModuleFactory2 = merged.contextModule;
        Objects.requireNonNull(contextModuleFactory2);
        dependencies2.dataSource = contextModuleFactory2;
        dependencies2.router = navigationModule;
        Objects.requireNonNull(merged.cacheModule);
        // preferences is the ad pair again.
        dependencies2.preferences = appConfiguration;
        StorageModule storeModule = merged.storageModule;
        Objects.requireNonNull(storeModule);
        dependencies2.settingsStore = storeModule;

        AppPreferences userSettings4 = merged.getUser();
        ExternalSystemsManager serviceList = merged.getBookmarks();
        AppConfiguration appConfiguration6 = merged.getConfig();
        HotspotManager hotzoneController3 = merged.getService();
        DeviceIdProvider generalInfo3 = merged.appState;
        ResourceStore resourceStore2 = merged.getNotifications();
        AuthorizationManager authManager3 = merged.getRemote();
        ServiceRepository serviceManager3 = merged.getSearch();
        // The null checks run only after all eight values are fetched. A failure therefore names
        // the first null value in this check order, not the first one fetched.
        Intrinsics.checkNotNullExpressionValue(userSettings4, "userSettings");
        Intrinsics.checkNotNullExpressionValue(appConfiguration6, "appConfiguration");
        Intrinsics.checkNotNullExpressionValue(hotzoneController3, "hotzoneController");
        Intrinsics.checkNotNullExpressionValue(generalInfo3, "generalInfo");
        Intrinsics.checkNotNullExpressionValue(resourceStore2, "resourceUrlDownloader");
        Intrinsics.checkNotNullExpressionValue(authManager3, "deviceAuthorizationManager");
        Intrinsics.checkNotNullExpressionValue(serviceManager3, "serviceManager");
        Intrinsics.checkNotNullExpressionValue(serviceList, "clientConfigRepository");
        // The Dependencies constructor expects this order: user settings, configuration, hotspot
        // manager, device id provider, resource store, auth manager, service manager, then client
        // config repository.
        Dependencies apiDeps = new Dependencies(userSettings4, appConfiguration6, hotzoneController3, generalInfo3, resourceStore2, authManager3, serviceManager3, serviceList);
        dependencies2.appConfig = apiDeps;

        if (dependencies2.utils == null) {
            dependencies2.utils = new AppUtils();
        }
        if (dependencies2.settingsStore == null) {
            dependencies2.settingsStore = new StorageModule();
        }
        // preferences, dataSource and appConfig are required; utils, settingsStore, router,
        // resourceProvider and networkStatus take defaults when null.
        Preconditions.checkBuilderRequirement(dependencies2.preferences, DualNumberPair.class);
        Preconditions.checkBuilderRequirement(dependencies2.dataSource, ContextModule.class);
        if (dependencies2.router == null) {
            dependencies2.router = new NavigationModule();
        }
        if (dependencies2.resourceProvider == null) {
            dependencies2.resourceProvider = new GridSpanHelper();
        }
        if (dependencies2.networkStatus == null) {
            dependencies2.networkStatus = new modules.ServiceModule();
        }
        Preconditions.checkBuilderRequirement(dependencies2.appConfig, Dependencies.class);

        this.component = new AppComponentImpl(
                dependencies2.utils,
                dependencies2.settingsStore,
                dependencies2.preferences,
                dependencies2.dataSource,
                dependencies2.router,
                dependencies2.resourceProvider,
                dependencies2.networkStatus,
                dependencies2.appConfig
        );
        // Trackers from the splash data are created and added to merged's composite tracker only
        // after every component exists. An empty list adds none.
        for (TrackerProvider provide : splashData.trackers) {
            TrackerProvider trackerProvider = provide;
            merged.tracker.addTracker(trackerProvider.create());
        }
    }

    /** The built component, or null before the graph exists. */
    public static AppComponentImpl component() {
        // The lookup goes through the holder, so the result reflects instance at call time.
        return holder.getComponent();
    }

    /**
     * Another name for the same lookup, with the same null result while no instance is set.
     */
    public static AppComponentImpl tryGet() {
        return holder.getComponent();
    }

    /**
     * Another name for the same lookup, with the same null result while no instance is set.
     */
    public static AppComponentImpl getOrOpenAppComponent() {
        return holder.getComponent();
    }

    /**
     * Every accessor here goes through getComponent, which reads AppGraph.instance afresh on each
     * call.
     */
    public static final class AppGraphHolder {
        public final AppComponentImpl getComponent() {
            AppGraph appGraph = AppGraph.instance;
            // Returns null rather than throwing when no graph is set, so callers must handle null.
            return appGraph != null ? appGraph.component : null;
        }

        /**
         * get, getAppGraph and component are all aliases for getComponent with identical null
         * behaviour.
         */
        public final AppComponentImpl get() {
            return getComponent();
        }

        public final AppComponentImpl getAppGraph() {
            return getComponent();
        }

        public final AppComponentImpl component() {
            return getComponent();
        }
    }
}
