/*
 * Builds an object graph by hand from a resolver and three modules, and keeps the results in
 * public fields that callers read. The constructor first creates the player view model factory. It
 * registers that factory in a one-entry map keyed by PlayerViewModel.class and wraps the map in a
 * cached view model factory provider. Later providers are built from earlier ones, so the order of
 * construction matters. The service client provider needs the general info and server environment
 * providers, and the request mapper provider needs both the service client and settings holder
 * providers.
 */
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
import app.di3.ViewModelFactoryProvider;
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

public final class ApplicationComponent implements AppConstants {
    public javax.inject.Provider<ViewModelProviderFactory> viewModelProvider;
    public javax.inject.Provider<GeneralAppInfo> generalInfoProvider;
    public javax.inject.Provider<ServerEnvironment> serverEnvironmentProvider;
    public javax.inject.Provider<ServiceClient> serviceClientProvider;
    public javax.inject.Provider<SettingsHolder> settingsHolderProvider;
    public javax.inject.Provider<RequestMapper> requestMapperProvider;
    public SwitchingProvider2 switchingProvider;
    public FactoryModule factoryModule;
    public ServiceManagerProvider serviceManagerProvider;
    public NetworkModule networkModule;
    public PlayerViewModelFactory playerViewModelFactory;
    public dagger.internal.MapProviderFactory mapFactory;


    /**
     * Every field is assigned here in dependency order. Moving a statement above the one that
     * assigns a field it reads would pass null into a factory.
     */
    public ApplicationComponent(final SystemDnsResolver systemDnsResolver, ContextModule appModule, ApiModule apiModule, RequestModule requestModule) {
        switchingProvider = SwitchingProvider2.create(appModule);
        factoryModule = new FactoryModule(systemDnsResolver, switchingProvider, 1);
        serviceManagerProvider = new ServiceManagerProvider(systemDnsResolver);
        networkModule = new NetworkModule(systemDnsResolver, 1);
        playerViewModelFactory = new PlayerViewModelFactory(factoryModule, serviceManagerProvider, networkModule);
        // The builder is sized for one entry, and only PlayerViewModel.class is put in. The view
        // model factory provider therefore has no factory for any other view model class.
        dagger.internal.MapProviderFactory.Builder mapBuilder = dagger.internal.MapProviderFactory.builder(1);
        mapBuilder.put(PlayerViewModel.class, playerViewModelFactory);
        mapFactory = mapBuilder.build();
        // DoubleCheck.provider wraps each factory in a provider that caches its result, so the other
        // dependencies below are shared too.
        viewModelProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(mapFactory));

        // These cached providers are the same objects passed into the push service factory below.
        // That factory and every other reader of these fields share one general info and one
        // server environment.
        generalInfoProvider = dagger.internal.DoubleCheck.provider(GeneralInfoModule.create(appModule));
        serverEnvironmentProvider = dagger.internal.DoubleCheck.provider(new AppModuleFactory(appModule, switchingProvider));

        this.serviceClientProvider = dagger.internal.DoubleCheck.provider(new PushServiceFactory(appModule, switchingProvider, generalInfoProvider, serverEnvironmentProvider));
        this.settingsHolderProvider = dagger.internal.DoubleCheck.provider(new ApiClientFactory(apiModule, 1));
        // Unlike the other providers, RequestHelperProvider does not cache, but the DoubleCheck.provider
        // wrapper does, so one RequestMapper is shared.
        this.requestMapperProvider = dagger.internal.DoubleCheck.provider(new RequestHelperProvider(requestModule, serviceClientProvider, settingsHolderProvider));
    }
}
