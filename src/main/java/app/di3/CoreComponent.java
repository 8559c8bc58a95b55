/*
 * Builds a small provider graph over a context module, a request module and an app module. The
 * constructor wires memoized providers for app info, configuration, server environment, a service
 * client, and a request mapper that depends on several of them. The books repository provider
 * instead reaches back into the running AppComponent, so it works only once that component is
 * published.
 */
package app.di3;

import app.appinfo.GeneralAppInfo;
import app.config.SettingsHolder;
import setup.AppConfigurationFactory;
import app.di2.RequestHelperProvider;
import store.RequestModule;
import app.netservice.ServerEnvironment;
import app.netservice.ServiceClient;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppModuleFactory;
import request.RequestMapper;
import app.di5.AppModule;
import app.books.BookRepository;
import app.books.DefaultBooksRepository;
import app.core.ServiceRepository;
import app.database2.ArticleDao;
import app.library2.OpenBookHelper;
import books.AppSession;
import books.BookLocaleProvider;
import books.BookRequestContext;
import books.BookService;

public final class CoreComponent implements ProviderGraph {
    public javax.inject.Provider<AppConfiguration> settingsSource;
    public SwitchingProvider2 contextProvider;
    public javax.inject.Provider<GeneralAppInfo> httpClientProvider;
    public javax.inject.Provider<ServerEnvironment> prefsProvider;
    public javax.inject.Provider<ServiceClient> repoProvider;
    public javax.inject.Provider<RequestMapper> syncProvider;
    public javax.inject.Provider<SettingsHolder> timerProvider;
    /** The books repository, one per graph, over the services and settings of the app component. */
    public javax.inject.Provider<BookRepository> accountProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<BookRepository>) () -> {
        // Runs on the first get only; AppComponent.getInstance must already return the component
        // by then, and every later get returns the same repository.
        AppComponent app = AppComponent.getInstance();
        ServiceRepository services = app.getServiceRepository();
        return new DefaultBooksRepository(new BookService(services),
                new AppSession(app.getConfig(), app.getUserSettings(), new ArticleDao(app.databaseHelper)),
                new BookRequestContext(services, app.generalInfo), new BookLocaleProvider(services));
    });

    /** A new helper that opens books through the books repository. */
    public OpenBookHelper provideChannelConfig() {
        // Each call builds a new helper, but all helpers share the single repository from
        // accountProvider.
        return new OpenBookHelper(accountProvider.get(), AppComponent.getInstance().getServiceRepository());
    }

    public CoreComponent(ContextModule contextModule, RequestModule factory, AppModule appModule) {
        // The context provider comes first because the configuration, environment and
        // service-client providers take it as input; the request mapper comes last because it
        // needs the service client and the settings holder.
        this.contextProvider = SwitchingProvider2.create(contextModule);
        this.httpClientProvider = dagger.internal.DoubleCheck.provider(GeneralAppInfoFactory.create(contextModule));
        this.settingsSource = dagger.internal.DoubleCheck.provider(AppConfigurationFactory.create(this.contextProvider));

        this.timerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appModule, 1));
        this.prefsProvider = dagger.internal.DoubleCheck.provider(new AppModuleFactory(contextModule, this.contextProvider));
        this.repoProvider = dagger.internal.DoubleCheck.provider(
                new PushServiceFactory(contextModule, this.contextProvider, this.httpClientProvider,
                        this.prefsProvider));
        this.syncProvider = dagger.internal.DoubleCheck.provider(new RequestHelperProvider(factory, this.repoProvider, this.timerProvider));
    }
}
