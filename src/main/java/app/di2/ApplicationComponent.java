package app.di2;

import app.appinfo.GeneralAppInfo;
import app.config.SettingsHolder;
import app.di3.ApiClientFactory;
import app.di3.ContextModule;
import app.di3.FactoryModule;
import app.di3.GeneralInfoModule;
import app.di3.NetworkModule;
import app.di3.PushServiceFactory;
import app.di3.SwitchingProvider2;
import app.di3.ViewModelModule;
import app.di3.ViewModelProviderFactory;
import app.netservice.ServerEnvironment;
import app.netservice.ServiceClient;
import app.radio2.PlayerViewModel;
import app.radio2.PlayerViewModelFactory;
import app.remoteconfig.AppModuleFactory;
import app.util.ApiModule;
import app.util.SystemDnsResolver;

import request.RequestMapper;

import store.RequestModule;

/**
 * Wires the application's providers. Construction order matters, because each provider takes the
 * ones created before it.
 */
public final class ApplicationComponent implements AppConstants {
    public xp.a_2<ViewModelProviderFactory> viewModelProvider;
    public xp.a_2<GeneralAppInfo> generalInfoProvider;
    public xp.a_2<ServerEnvironment> serverEnvironmentProvider;
    public xp.a_2<ServiceClient> serviceClientProvider;
    public xp.a_2<SettingsHolder> settingsHolderProvider;
    public xp.a_2<RequestMapper> requestMapperProvider;
    public SwitchingProvider2 switchingProvider;
    public FactoryModule factoryModule;
    public ServiceManagerProvider serviceManagerProvider;
    public NetworkModule networkModule;
    public PlayerViewModelFactory playerViewModelFactory;
    public ko.c_2 mapFactory;


    public ApplicationComponent(final SystemDnsResolver systemDnsResolver, ContextModule appModule, ApiModule apiModule, RequestModule requestModule) {
        switchingProvider = SwitchingProvider2.create(appModule);
        // The trailing 1 is passed to FactoryModule as given. NetworkModule and ApiClientFactory
        // also receive a trailing 1.
        factoryModule = new FactoryModule(systemDnsResolver, switchingProvider, 1);
        serviceManagerProvider = new ServiceManagerProvider(systemDnsResolver);
        networkModule = new NetworkModule(systemDnsResolver, 1);
        playerViewModelFactory = new PlayerViewModelFactory(factoryModule, serviceManagerProvider, networkModule);
        // Map with capacity 1: PlayerViewModel is the only view model registered.
        ko.c_2.b_2 mapBuilder = new ko.c_2.b_2<>(1);
        mapBuilder.b(PlayerViewModel.class, playerViewModelFactory);
        mapFactory = mapBuilder.a();
        // ko.b_2.b wraps each factory in a provider that caches its result, so the other
        // dependencies below are shared too.
        viewModelProvider = ko.b_2.b(ViewModelModule.create(mapFactory));

        generalInfoProvider = ko.b_2.b(GeneralInfoModule.create(appModule));
        serverEnvironmentProvider = ko.b_2.b(new AppModuleFactory(appModule, switchingProvider));

        this.serviceClientProvider = ko.b_2.b(new PushServiceFactory(appModule, switchingProvider, generalInfoProvider, serverEnvironmentProvider));
        this.settingsHolderProvider = ko.b_2.b(new ApiClientFactory(apiModule, 1));
        // Unlike the other providers, RequestHelperProvider does not cache, but the ko.b_2.b
        // wrapper does, so one RequestMapper is shared.
        this.requestMapperProvider = ko.b_2.b(new RequestHelperProvider(requestModule, serviceClientProvider, settingsHolderProvider));
    }
}
