/*
 * Builds the application's dependency graph once, in the constructor. It wires a context provider,
 * then singleton providers for resources, device id, app configuration, preferences, data
 * repository, subscription cache and service repository, each taking earlier ones as inputs, so
 * the assignment order matters. A map of nine view model classes to their providers feeds a single
 * ViewModelProviderFactory, which is exposed under three field names that all hold the same
 * provider. The books repository is looked up in ProviderGraph's core component on every get
 * rather than at construction.
 */
package app.di3;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppModuleFactory;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.AppPreferencesFactory;
import app.remoteconfig.ContextProviderFactory;
import app.remoteconfig.DeviceIdProvider;

import app.core.DataRepository;
import app.core.RepositoryFactory;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryFactory;

import data.DataModule;

import app.payment3.PremiumConfirmationViewModel;

import launch.StartupViewModelProvider;

import menu.MenuViewModel;
import menu.MenuViewModelFactory;

import modules.ServiceModule;

import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;

import app.about.AboutViewModel;

import app.subscriptions.SubscriptionViewModel;
import app.subscriptions.SubscriptionViewModelFactory;

import servicelist.ServiceListViewModelProvider;

import services.ServiceListViewModel;

import setup.AppConfigurationFactory;

import app.signin2.StartupViewModel;

import app.webviewer.SessionViewModel;
import app.webviewer.SessionViewModelProvider;

/**
 * Providers wrapped with DoubleCheck.provider are created once and reused; the rest build a new object on each
 * request.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
    public ContextProvider contextProvider;
    public StartupViewModelProvider startupViewModelProvider;
    public javax.inject.Provider<ResourceReader> resourceReaderProvider;
    public SubscriptionViewModelFactory resourceViewModelProvider;
    public javax.inject.Provider<DeviceIdProvider> configStoreProvider;
    public javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public AppModuleFactory preferencesViewModelProvider;
    public javax.inject.Provider<AppPreferences> configRepositoryProvider;
    public javax.inject.Provider<DataRepository> dataRepositoryProvider;
    public javax.inject.Provider<SubscriptionCache> networkMonitorProvider;
    public javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public ServiceListViewModelProvider serviceListViewModelProvider;
    public dagger.internal.MapProviderFactory viewModelProviders;
    public javax.inject.Provider<ViewModelProviderFactory> viewModelFactoryProvider;
    public javax.inject.Provider<ViewModelProviderFactory> dispatcherProvider;
    public javax.inject.Provider<ViewModelProviderFactory> viewModelProviderFactory;
    /** The books repository of the core graph. */
    public javax.inject.Provider<app.books.BookRepository> booksRepositoryProvider;
    /** A new search repository on every get: the search view model owns and tears down its own. */
    public javax.inject.Provider<app.catalog5.SearchViewModel> searchRepositoryProvider;

    public ApplicationComponentImpl(ContextModule contextModule, DataModule dataModule, ServiceModule serviceModule) {
        ContextProvider context = ContextProvider.create(contextModule);
        this.contextProvider = context;
        this.startupViewModelProvider = new StartupViewModelProvider(dataModule, context);
        // The ResourceReader singleton; the subscription view model provider on the next line and
        // the hub presenter in the map share this one instance.
        javax.inject.Provider resourceReader = this.resourceReaderProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(serviceModule, context));
        this.resourceViewModelProvider = new SubscriptionViewModelFactory(resourceReader);
        // The device id singleton must exist before AppModuleFactory and AppPreferencesFactory,
        // which both take it.
        this.configStoreProvider = dagger.internal.DoubleCheck.provider(ContextProviderFactory.create(this.contextProvider));
        // The single AppConfiguration instance; the preferences, repositories, search view model
        // and hub presenter all read this same provider.
        javax.inject.Provider appConfiguration = dagger.internal.DoubleCheck.provider(AppConfigurationFactory.create(this.contextProvider));
        this.appConfigurationProvider = appConfiguration;
        javax.inject.Provider<DeviceIdProvider> configStore = this.configStoreProvider;
        // Backs AboutViewModel in the map below and takes the device id and configuration
        // providers built just above.
        this.preferencesViewModelProvider = new AppModuleFactory(configStore, appConfiguration, 1);
        ContextProvider context1 = this.contextProvider;
        // Preferences need the context, configuration and device id providers, so they are created
        // only after both singletons exist.
        javax.inject.Provider configRepository = this.configRepositoryProvider = dagger.internal.DoubleCheck.provider(new AppPreferencesFactory(context1, appConfiguration, configStore));
        ContextProvider context2 = this.contextProvider;
        javax.inject.Provider<DeviceIdProvider> configStore1 = this.configStoreProvider;
        javax.inject.Provider<AppConfiguration> appConfiguration1 = this.appConfigurationProvider;
        // The data repository takes the preferences provider from the line above, which is why
        // preferences are wired first.
        this.dataRepositoryProvider = dagger.internal.DoubleCheck.provider(new RepositoryFactory(context2, configRepository, configStore1, appConfiguration1));
        // The subscription cache singleton draws on SubscriptionCacheProvider.Holder.INSTANCE and
        // needs nothing else from this graph.
        javax.inject.Provider networkMonitor = this.networkMonitorProvider = dagger.internal.DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        // The service repository comes last among the singletons because it takes the context,
        // data repository, device id, configuration and subscription cache providers.
        javax.inject.Provider serviceManager = this.serviceManagerProvider = dagger.internal.DoubleCheck.provider(ServiceRepositoryFactory.create(this.contextProvider, this.dataRepositoryProvider, this.configStoreProvider, this.appConfigurationProvider, networkMonitor));
        this.serviceListViewModelProvider = new ServiceListViewModelProvider(serviceManager, 1);
        // The lambda reads ProviderGraph.Holder.component only when get is called, so building
        // this component does not need the core component, but every later get does.
        this.booksRepositoryProvider = () -> ((CoreComponent) ProviderGraph.Holder.component).accountProvider.get();
        this.searchRepositoryProvider = new AppConfigProvider(app.util.ServiceHelpers.INSTANCE, this.appConfigurationProvider);
        // View model providers keyed by view model class
        dagger.internal.MapProviderFactory.Builder builder = dagger.internal.MapProviderFactory.builder(7);
        builder.put(StartupViewModel.class, this.startupViewModelProvider);
        builder.put(SessionViewModel.class, SessionViewModelProvider.InstanceHolder.INSTANCE);
        builder.put(SubscriptionViewModel.class, this.resourceViewModelProvider);
        builder.put(MenuViewModel.class, MenuViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(AboutViewModel.class, this.preferencesViewModelProvider);
        // Used as a provider, the constructor reference makes a fresh view model with no arguments
        // on each get.
        builder.put(PremiumConfirmationViewModel.class, (javax.inject.Provider) PremiumConfirmationViewModel::new);
        builder.put(ServiceListViewModel.class, this.serviceListViewModelProvider);
        // The hub search presenter combines the per-get search view model provider with the books,
        // configuration and resource reader providers.
        builder.put(app.publications.hub.SearchViewModel.class, new app.publications.hub.PresenterFactory(this.searchRepositoryProvider,
                this.booksRepositoryProvider, this.appConfigurationProvider, this.resourceReaderProvider));
        // The device management view model reads the context from contextProvider at each get, not
        // at construction.
        builder.put(app.devicemanagement.DeviceManagementViewModel.class, (javax.inject.Provider) () -> new app.devicemanagement.DeviceManagementViewModel(this.contextProvider.get()));
        // The map is built only after every provider it references exists; DoubleCheck makes the
        // resulting factory a singleton, so all view model requests share one factory.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(this.viewModelProviders = builder.build()));
        // dispatcherProvider and viewModelProviderFactory are aliases of viewModelFactoryProvider,
        // not separate factories.
        this.dispatcherProvider = this.viewModelFactoryProvider;
        this.viewModelProviderFactory = this.viewModelFactoryProvider;
    }

    /** A new helper that opens books through the books repository. */
    public app.library2.OpenBookHelper openBookHelper() {
        // Both providers are queried on every call: the service repository is a singleton, while
        // the books repository comes from the core component's account provider.
        return new app.library2.OpenBookHelper(booksRepositoryProvider.get(), serviceManagerProvider.get());
    }
}
