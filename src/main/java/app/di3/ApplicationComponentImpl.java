package app.di3;

import app.remoteconfig.AppConfiguration;
import config.ConfigRepository;
import config.ConfigRepositoryFactory;
import app.config.ConfigStore;
import config.ConfigStoreFactory;
import config.PreferencesViewModelProvider;

import app.core.DataRepository;
import core.DataRepositoryFactory;
import app.core.ResourceReader;
import core.ServiceManager;
import core.ServiceManagerFactory;

import data.DataModule;

import home.HomeViewModel;
import home.HomeViewModelFactory;

import launch.StartupViewModelProvider;

import menu.MenuViewModel;
import menu.MenuViewModelFactory;

import modules.ServiceModule;

import network.NetworkMonitor;
import network.NetworkMonitorFactory;

import preferences.PreferencesViewModel;

import resources.ResourceViewModel;
import resources.ResourceViewModelProvider;

import servicelist.ServiceListViewModelProvider;

import services.ServiceListViewModel;

import setup.AppConfigurationFactory;

import startup.StartupViewModel;

import welcome.WelcomeViewModel;
import welcome.WelcomeViewModelFactory;

/**
 * Providers wrapped with ko.b_2.b are created once and reused; the rest build a new object on each
 * request.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
    public ContextProvider contextProvider;
    public StartupViewModelProvider startupViewModelProvider;
    public javax.inject.Provider<ResourceReader> resourceReaderProvider;
    public ResourceViewModelProvider resourceViewModelProvider;
    public javax.inject.Provider<ConfigStore> configStoreProvider;
    public javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public PreferencesViewModelProvider preferencesViewModelProvider;
    public javax.inject.Provider<ConfigRepository> configRepositoryProvider;
    public javax.inject.Provider<DataRepository> dataRepositoryProvider;
    public javax.inject.Provider<NetworkMonitor> networkMonitorProvider;
    public javax.inject.Provider<ServiceManager> serviceManagerProvider;
    public ServiceListViewModelProvider serviceListViewModelProvider;
    public dagger.internal.MapProviderFactory viewModelProviders;
    public javax.inject.Provider<ViewModelProviderFactory> viewModelFactoryProvider;

    public ApplicationComponentImpl(ContextModule contextModule, DataModule dataModule, ServiceModule serviceModule) {
        ContextProvider context = ContextProvider.create(contextModule);
        this.contextProvider = context;
        this.startupViewModelProvider = new StartupViewModelProvider(dataModule, context);
        javax.inject.Provider resourceReader = this.resourceReaderProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(serviceModule, context));
        this.resourceViewModelProvider = new ResourceViewModelProvider(resourceReader);
        // The config store and app configuration must exist before the repositories, which take
        // them as inputs.
        this.configStoreProvider = dagger.internal.DoubleCheck.provider(ConfigStoreFactory.create(this.contextProvider));
        javax.inject.Provider appConfiguration = dagger.internal.DoubleCheck.provider(AppConfigurationFactory.create(this.contextProvider));
        this.appConfigurationProvider = appConfiguration;
        javax.inject.Provider<ConfigStore> configStore = this.configStoreProvider;
        this.preferencesViewModelProvider = new PreferencesViewModelProvider(configStore, appConfiguration, 1);
        ContextProvider context1 = this.contextProvider;
        javax.inject.Provider configRepository = this.configRepositoryProvider = dagger.internal.DoubleCheck.provider(new ConfigRepositoryFactory(context1, appConfiguration, configStore));
        ContextProvider context2 = this.contextProvider;
        javax.inject.Provider<ConfigStore> configStore1 = this.configStoreProvider;
        javax.inject.Provider<AppConfiguration> appConfiguration1 = this.appConfigurationProvider;
        // The data repository takes the config repository, so it has to be built after it.
        this.dataRepositoryProvider = dagger.internal.DoubleCheck.provider(new DataRepositoryFactory(context2, configRepository, configStore1, appConfiguration1));
        javax.inject.Provider networkMonitor = this.networkMonitorProvider = dagger.internal.DoubleCheck.provider(NetworkMonitorFactory.InstanceHolder.INSTANCE);
        // The service manager comes last among the shared services because it takes context, data,
        // store, config and network.
        javax.inject.Provider serviceManager = this.serviceManagerProvider = dagger.internal.DoubleCheck.provider(ServiceManagerFactory.create(this.contextProvider, this.dataRepositoryProvider, this.configStoreProvider, this.appConfigurationProvider, networkMonitor));
        this.serviceListViewModelProvider = new ServiceListViewModelProvider(serviceManager, 1);
        // View model providers keyed by view model class
        dagger.internal.MapProviderFactory.Builder builder = dagger.internal.MapProviderFactory.builder(7);
        builder.put(StartupViewModel.class, this.startupViewModelProvider);
        builder.put(WelcomeViewModel.class, WelcomeViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(ResourceViewModel.class, this.resourceViewModelProvider);
        builder.put(MenuViewModel.class, MenuViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(PreferencesViewModel.class, this.preferencesViewModelProvider);
        builder.put(HomeViewModel.class, HomeViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(ServiceListViewModel.class, this.serviceListViewModelProvider);
        builder.put(app.devicemanagement.DeviceManagementViewModel.class, (javax.inject.Provider) () -> new app.devicemanagement.DeviceManagementViewModel(this.contextProvider.get()));
        // The map is frozen by a(), so entries cannot be added after this point.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(this.viewModelProviders = builder.build()));
    }
}
