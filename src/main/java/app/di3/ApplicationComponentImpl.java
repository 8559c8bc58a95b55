package app.di3;

import app.remoteconfig.AppConfiguration;
import config.ConfigRepository;
import config.ConfigRepositoryFactory;
import config.ConfigStore;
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
    public xp.a_2<ResourceReader> resourceReaderProvider;
    public ResourceViewModelProvider resourceViewModelProvider;
    public xp.a_2<ConfigStore> configStoreProvider;
    public xp.a_2<AppConfiguration> appConfigurationProvider;
    public PreferencesViewModelProvider preferencesViewModelProvider;
    public xp.a_2<ConfigRepository> configRepositoryProvider;
    public xp.a_2<DataRepository> dataRepositoryProvider;
    public xp.a_2<NetworkMonitor> networkMonitorProvider;
    public xp.a_2<ServiceManager> serviceManagerProvider;
    public ServiceListViewModelProvider serviceListViewModelProvider;
    public ko.c_2 viewModelProviders;
    public xp.a_2<ViewModelFactory> viewModelFactoryProvider;

    public ApplicationComponentImpl(ContextModule contextModule, DataModule dataModule, ServiceModule serviceModule) {
        ContextProvider context = ContextProvider.create(contextModule);
        this.contextProvider = context;
        this.startupViewModelProvider = new StartupViewModelProvider(dataModule, context);
        xp.a_2 resourceReader = this.resourceReaderProvider = ko.b_2.b(new ServiceFactory(serviceModule, context));
        this.resourceViewModelProvider = new ResourceViewModelProvider(resourceReader);
        // The config store and app configuration must exist before the repositories, which take
        // them as inputs.
        this.configStoreProvider = ko.b_2.b(ConfigStoreFactory.create(this.contextProvider));
        xp.a_2 appConfiguration = ko.b_2.b(AppConfigurationFactory.create(this.contextProvider));
        this.appConfigurationProvider = appConfiguration;
        xp.a_2<ConfigStore> configStore = this.configStoreProvider;
        this.preferencesViewModelProvider = new PreferencesViewModelProvider(configStore, appConfiguration, 1);
        ContextProvider context1 = this.contextProvider;
        xp.a_2 configRepository = this.configRepositoryProvider = ko.b_2.b(new ConfigRepositoryFactory(context1, appConfiguration, configStore));
        ContextProvider context2 = this.contextProvider;
        xp.a_2<ConfigStore> configStore1 = this.configStoreProvider;
        xp.a_2<AppConfiguration> appConfiguration1 = this.appConfigurationProvider;
        // The data repository takes the config repository, so it has to be built after it.
        this.dataRepositoryProvider = ko.b_2.b(new DataRepositoryFactory(context2, configRepository, configStore1, appConfiguration1));
        xp.a_2 networkMonitor = this.networkMonitorProvider = ko.b_2.b(NetworkMonitorFactory.InstanceHolder.INSTANCE);
        // The service manager comes last among the shared services because it takes context, data,
        // store, config and network.
        xp.a_2 serviceManager = this.serviceManagerProvider = ko.b_2.b(ServiceManagerFactory.create(this.contextProvider, this.dataRepositoryProvider, this.configStoreProvider, this.appConfigurationProvider, networkMonitor));
        this.serviceListViewModelProvider = new ServiceListViewModelProvider(serviceManager, 1);
        // View model providers keyed by view model class
        ko.c_2.b_2 builder = new ko.c_2.b_2<>(7);
        builder.b(StartupViewModel.class, this.startupViewModelProvider);
        builder.b(WelcomeViewModel.class, WelcomeViewModelFactory.InstanceHolder.INSTANCE);
        builder.b(ResourceViewModel.class, this.resourceViewModelProvider);
        builder.b(MenuViewModel.class, MenuViewModelFactory.InstanceHolder.INSTANCE);
        builder.b(PreferencesViewModel.class, this.preferencesViewModelProvider);
        builder.b(HomeViewModel.class, HomeViewModelFactory.InstanceHolder.INSTANCE);
        builder.b(ServiceListViewModel.class, this.serviceListViewModelProvider);
        // The map is frozen by a(), so entries cannot be added after this point.
        this.viewModelFactoryProvider = ko.b_2.b(ViewModelFactoryProvider.create(this.viewModelProviders = builder.a()));
    }
}
