/*
 * Builds the object graph for the settings screens from one ComponentDependencies: each dependency
 * is wrapped in a provider, most of them in DoubleCheck so the first get() result is cached and
 * returned on every later call. Composite factories such as AppSettingsImplFactory and
 * DebugModeManagerFactory receive providers built earlier in the constructor, so creation order
 * matters. The view model factories are collected into a class-keyed map, which
 * ViewModelFactoryProvider turns into the single factory handed to fragments. The two inject
 * methods then read these providers, plus the context, into a fragment's fields and setters.
 */
package app.di;

import analytics.ComponentValueProvider;
import analytics3.CompositeAnalyticsTracker;

import app.auth.AuthorizationManager;

import autotranslate.AutoTranslationRepository;

import app.core.ServiceRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import app.hub.ComponentIndexProvider;
import app.hub.ComponentMappingProvider;
import app.hub.ComponentSwitchProvider;
import app.di3.SwitchingProvider;
import app.hub.ViewModelFactory;
import app.di3.ViewModelFactoryProvider;
import app.di3.ViewModelProviderFactory;

import app.settings.AppSettings;
import app.settings.AppSettingsImplFactory;
import app.settings.HotzoneControl;
import app.settings.DebugModeApi;
import app.settings.DebugModeManagerFactory;

import downloadsview.DownloadsViewModel;
import downloadsview.DownloadsViewModelFactory;

import app.factory2.ProviderFactory;

import app.hotspot.HotspotManager;

import javax.inject.Provider;

import app.library3.MyLibraryCatalog;
import library.MyLibraryCatalogFactory;

import app.navigation.PageNavigator;

import app.purchase.PurchaseHelperProvider;
import app.purchase.ModuleProvider;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import app.download.ResourceStore;

import app.netservice.ServerEnvironment;

import settings.SettingsViewModel;
import settings.SettingsViewModelFactory;

import app.translate.settings.AutoTranslateSettingsPresenter;

public final class AppComponent implements ComponentHolder {
    /**
     * Source of every value the providers hand out; inject also reads its context directly.
     */
    public final ComponentDependencies dependencies;
    public Provider<AppPreferences> repositoryProvider;
    public Provider<AppConfiguration> subscriptionRepositoryProvider;
    public Provider<ServiceRepository> thumbnailRepositoryProvider;
    public Provider<MyLibraryCatalog> libraryProvider;
    public Provider<AutoTranslationRepository> translationRepositoryProvider;
    public Provider<DeviceIdProvider> deviceIdProviderProvider;
    /**
     * Raw factory behind downloadRepositoryProvider, kept next to its caching wrapper; both refer
     * to the same factory object.
     */
    public AppSettingsImplFactory downloadRepositoryFactory;
    public Provider<AppSettings> downloadRepositoryProvider;
    public Provider<CompositeAnalyticsTracker> analyticsTrackerProvider;
    public Provider<HotspotManager> catalogRepositoryProvider;
    /**
     * SwitchingProvider over catalogRepositoryProvider; downloadStateProvider is its cached
     * wrapper.
     */
    public SwitchingProvider downloadStateFactory;
    public Provider<HotzoneControl> downloadStateProvider;
    public Provider<ServerEnvironment> serviceMapperProvider;
    public Provider<ResourceStore> cacheManagerProvider;
    public Provider<AuthorizationManager> preferencesProvider;
    /**
     * Raw factory behind imageLoaderProvider, kept next to its caching wrapper.
     */
    public DebugModeManagerFactory imageLoaderFactory;
    public Provider<DebugModeApi> imageLoaderProvider;
    public SettingsViewModelFactory settingsViewModelFactory;
    public ProviderFactory translationViewModelFactory;
    public DownloadsViewModelFactory downloadsViewModelFactory;
    /**
     * Map built from the view model factories, keyed by view model class.
     */
    public MapProviderFactory viewModelMapFactory;
    public Provider<ViewModelProviderFactory> viewModelFactoryProvider;
    /**
     * Not a separate provider: the constructor assigns it the same object as
     * viewModelFactoryProvider.
     */
    public Provider<ViewModelProviderFactory> baseEffectViewModelFactory;
    public Provider<PageNavigator> eventBusProvider;

    public AppComponent(ComponentDependencies dependencies) {
        this.dependencies = dependencies;
        // DoubleCheck.provider memoizes: the first get() calls the wrapped provider, and later
        // calls return that same instance.
        repositoryProvider = DoubleCheck.provider(new ComponentValueProvider(dependencies, 1));
        subscriptionRepositoryProvider = DoubleCheck.provider(new NewspaperRepositoryProvider(dependencies));
        // thumbnailRepositoryProvider is assigned inside the argument, so it exists before the
        // library factory receives it and is reused later by DebugModeManagerFactory.
        libraryProvider = DoubleCheck.provider(MyLibraryCatalogFactory.create(
                thumbnailRepositoryProvider = DoubleCheck.provider(new ContextProvider(dependencies))));
        translationRepositoryProvider = DoubleCheck.provider(new ComponentSwitchProvider(dependencies, 2));
        deviceIdProviderProvider = DoubleCheck.provider(new PurchaseHelperProvider(dependencies, 1));
        // Receives the five providers created above; moving this line earlier would hand the
        // factory fields that are still null.
        downloadRepositoryProvider = DoubleCheck.provider(downloadRepositoryFactory = new AppSettingsImplFactory(
                repositoryProvider, subscriptionRepositoryProvider, libraryProvider, translationRepositoryProvider,
                deviceIdProviderProvider));
        analyticsTrackerProvider = DoubleCheck.provider(new AnalyticsTrackerProvider(dependencies));
        catalogRepositoryProvider = DoubleCheck.provider(new ServiceRepositoryProvider(dependencies));
        // Depends on catalogRepositoryProvider being assigned on the line before.
        downloadStateProvider = DoubleCheck.provider(
                downloadStateFactory = new SwitchingProvider(catalogRepositoryProvider, 1));
        serviceMapperProvider = DoubleCheck.provider(new ComponentMappingProvider(dependencies, 2));
        cacheManagerProvider = DoubleCheck.provider(new TranslationProvider(dependencies));
        preferencesProvider = DoubleCheck.provider(new ModuleProvider(dependencies, 1));
        // Also takes repositoryProvider and thumbnailRepositoryProvider, so both are shared with
        // other factories rather than built twice.
        imageLoaderProvider = DoubleCheck.provider(imageLoaderFactory = new DebugModeManagerFactory(
                repositoryProvider, serviceMapperProvider, cacheManagerProvider, preferencesProvider,
                thumbnailRepositoryProvider));
        // The view model factories are left unwrapped, so no instance is cached at this level;
        // each one reuses the cached providers it is given.
        settingsViewModelFactory = new SettingsViewModelFactory(downloadRepositoryProvider, analyticsTrackerProvider,
                downloadStateProvider, imageLoaderProvider);
        translationViewModelFactory = new ProviderFactory(translationRepositoryProvider, analyticsTrackerProvider);
        downloadsViewModelFactory = new DownloadsViewModelFactory(downloadRepositoryProvider);
        // View model class -> factory map used by the view model factory
        MapProviderFactory.Builder builder = MapProviderFactory.builder(3);
        // Four entries go into a builder created with a size of three.
        builder.put(SettingsViewModel.class, settingsViewModelFactory);
        builder.put(AutoTranslateSettingsPresenter.class, translationViewModelFactory);
        builder.put(DownloadsViewModel.class, downloadsViewModelFactory);
        // The constructor reference acts as a provider, so each get() builds a new BaseEffect.
        builder.put(settings2.BaseEffect.class, (Provider<settings2.BaseEffect>) settings2.BaseEffect::new);
        // viewModelMapFactory is assigned inline so the map stays reachable after the builder is
        // discarded.
        viewModelFactoryProvider = DoubleCheck.provider(
                ViewModelFactoryProvider.create(viewModelMapFactory = builder.build()));
        baseEffectViewModelFactory = viewModelFactoryProvider;
        eventBusProvider = DoubleCheck.provider(new ComponentIndexProvider(dependencies, 1));
    }

    @Override
    public void inject(settings.SettingsFragment fragment) {
        // Every injected fragment receives the same cached view model factory.
        fragment.setViewModelProvider(viewModelFactoryProvider.get());
        fragment.navigator = catalogRepositoryProvider.get();
        // A new StorageHelper is created on every inject call, while the settings object it
        // receives is the cached one.
        fragment.setSettingsStorageHelper(new helpers.StorageHelper(dependencies.context, downloadRepositoryProvider.get()));
        // The navigator comes from the app.di3.AppComponent singleton, not from this component's
        // eventBusProvider.
        fragment.setSettingsHelper(new helpers.SettingsHelper(dependencies.context,
                app.di3.AppComponent.getInstance().getNavigator(), downloadRepositoryProvider.get()));
    }

    @Override
    public void inject(app.translate.settings.AutoTranslateSettingsFragment fragment) {
        // Only the view model factory is set for this fragment; no helpers or navigator.
        fragment.setViewModelProvider(viewModelFactoryProvider.get());
    }
}
