package app.di3;

import app.appinfo.GeneralAppInfo;
import app.config.SettingsHolder;
import app.data.AppConfigurationFactory;
import app.di2.RequestHelperProvider;
import app.http.ClientFactory;
import app.netservice.ServerEnvironment;
import app.netservice.ServiceClient;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppModuleFactory;
import app.requests.RequestHelper;
import app.util.AppModule;

/**
 * Holds core providers built from the context module, client factory and app module.
 */
public final class CoreComponent implements ProviderGraph {
    public xp.a_2<AppConfiguration> settingsSource;
    public SwitchingProvider2 contextProvider;
    public xp.a_2<GeneralAppInfo> httpClientProvider;
    public xp.a_2<ServerEnvironment> prefsProvider;
    public xp.a_2<ServiceClient> repoProvider;
    public xp.a_2<RequestHelper> syncProvider;
    public xp.a_2<SettingsHolder> timerProvider;

    public CoreComponent(ContextModule contextModule, ClientFactory factory, AppModule appModule) {
        this.contextProvider = SwitchingProvider2.create(contextModule);
        this.httpClientProvider = ko.b_2.b(GeneralAppInfoFactory.create(contextModule));
        this.settingsSource = ko.b_2.b(AppConfigurationFactory.create(this.contextProvider));

        // Index 1 selects which object this switching provider supplies from the app module.
        this.timerProvider = ko.b_2.b(new SwitchingProvider(appModule, 1));
        this.prefsProvider = ko.b_2.b(new AppModuleFactory(contextModule, this.contextProvider));
        // The service client depends on the info and environment providers, so they are created
        // first.
        this.repoProvider = ko.b_2.b(
                new ServiceClientFactory(contextModule, this.contextProvider, this.httpClientProvider,
                        this.prefsProvider));
        // Request helper needs the service client and settings holder, so it is wired last.
        this.syncProvider = ko.b_2.b(new RequestHelperProvider(factory, this.repoProvider, this.timerProvider));
    }
}
