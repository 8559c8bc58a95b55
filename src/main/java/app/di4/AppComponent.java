/*
 * Dependency graph for the app. The constructor keeps two modules for later injection and calls
 * initialize, which wires providers for settings, analytics, preferences and view model factories.
 * Providers wrapped in DoubleCheck create their value on the first get and return that same
 * instance afterwards. The view model factories are gathered into a map keyed by view model class,
 * which backs the shared ViewModelProviderFactory. inject then hands that factory and other
 * dependencies to an ArticleFragment.
 */
package app.di4;

import app.util.RecyclerPositions;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import app.di3.ContextModule;
import app.di3.DualNumberPair;
import app.di3.HelperProvider;
import app.di3.SwitchingProvider2;
import app.di3.ViewModelProviderFactory;
import app.di3.ViewModelFactoryProvider;

import app.article2.ArticleFeedViewModel;
import app.article2.ArticleFeedViewModelFactory;

import app.article3.IssueViewModel;
import app.article3.IssueViewModelFactory;

import app.core.ServiceReachabilityProvider;
import app.core.ServiceRepository;

import app.feed.HomeFeedViewModelFactory;

import app.home.HomeViewModel;
import app.home.HomeViewModelFactory;

import app.homefeed.HomeFeedPresenter;

import app.seltanix.scroll.PageSizeSelector;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import app.search.SearchModule;
import app.search.SearchViewModel;

import app.ui.listener.ArticlePreviewViewModel;
import app.ui.listener.ArticlePreviewViewModelFactory;

import analytics3.CompositeAnalyticsTracker;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ProviderFactory;

public final class AppComponent implements ComponentProvider {
  /**
   * Kept for inject, which passes it with the settings to selectEndpoint.
   */
  public final DualNumberPair appConfig;

  /**
   * Kept for inject, which takes the context for AdsRepository from it.
   */
  public final ContextModule dependencies;

  public SwitchingProvider2 dataStoreProvider;

  public Provider<PageSizeSelector> eventLoggerProvider;

  public Provider<AppConfiguration> settingsControllerProvider;

  public ArticlePreviewViewModelFactory articlePreviewViewModelFactoryProvider;

  public Provider<CompositeAnalyticsTracker> analyticsTrackerProvider;

  public ServiceReachabilityProvider articleEventDispatcher;

  public HomeFeedViewModelFactory homeFeedViewModelFactoryProvider;

  public Provider<AppPreferences> subscriptionsProvider;

  public ArticleFeedViewModelFactory articleViewModelFactoryProvider;

  public Provider<ServiceRepository> remoteConfigProvider;

  public HomeViewModelFactory homeViewModelFactoryProvider;

  public MapProviderFactory mapOfClassOfAndProviderOfAssistedViewModelFactoryOfProvider;

  public Provider<ViewModelProviderFactory> routerProvider;
  public Provider<ViewModelProviderFactory> viewModelFactoryProvider;

  public AppComponent(RecyclerPositions component, ContextModule dependencies,
      DualNumberPair appLevelScope, ServiceModule service) {
    this.appConfig = appLevelScope;
    this.dependencies = dependencies;

    initialize(component, dependencies, appLevelScope, service);

  }

  /**
   * Order matters here: each factory receives provider fields as they stand when it is
   * constructed. A provider must be assigned before any line that passes it on, or the factory
   * would be given null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final RecyclerPositions eventLoggerModule,
                          final ContextModule contextModule, final DualNumberPair appLevelScope,
      final ServiceModule serviceModule) {

    // Not wrapped in DoubleCheck here; it is passed as a dependency to eventLoggerProvider.
    this.dataStoreProvider = SwitchingProvider2.create(contextModule);
    this.eventLoggerProvider = DoubleCheck.provider(new HelperProvider(eventLoggerModule, dataStoreProvider));
    // Passed to four factories below and also read by inject, all through this one memoized
    // provider.
    this.settingsControllerProvider = DoubleCheck.provider(new SwitchingProvider2(serviceModule, 1));
    this.articlePreviewViewModelFactoryProvider = new ArticlePreviewViewModelFactory(
        eventLoggerProvider, settingsControllerProvider);
    // Memoized around SessionProvider, so every consumer gets the userSession held by
    // serviceModule.
    this.analyticsTrackerProvider = DoubleCheck.provider(new SessionProvider(serviceModule));
    // The dispatcher is a single instance passed to both the home and article feed factories, so the
    // two see the same object.
    this.articleEventDispatcher = new ServiceReachabilityProvider(appLevelScope,
        settingsControllerProvider);
    this.homeViewModelFactoryProvider = new HomeViewModelFactory(analyticsTrackerProvider,
        articleEventDispatcher);
    // Yields serviceModule.eventLogger through ConfigProvider and is memoized like the others.
    this.subscriptionsProvider = DoubleCheck.provider(new ConfigProvider(serviceModule));
    this.homeFeedViewModelFactoryProvider = new HomeFeedViewModelFactory(settingsControllerProvider,
        subscriptionsProvider, analyticsTrackerProvider);
    this.remoteConfigProvider = DoubleCheck.provider(new ProviderFactory(serviceModule, 2));
    this.articleViewModelFactoryProvider = new ArticleFeedViewModelFactory(settingsControllerProvider,
        remoteConfigProvider, analyticsTrackerProvider, articleEventDispatcher);
    // The capacity of six matches the six entries put below.
    MapProviderFactory.Builder builder = MapProviderFactory.builder(6);
    builder.put(ArticlePreviewViewModel.class, articlePreviewViewModelFactoryProvider);
    builder.put(HomeFeedPresenter.class, homeFeedViewModelFactoryProvider);
    builder.put(ArticleFeedViewModel.class, articleViewModelFactoryProvider);
    builder.put(HomeViewModel.class, homeViewModelFactoryProvider);
    // These two entries use static shared factory instances rather than factories built from this
    // component's providers.
    builder.put(IssueViewModel.class, IssueViewModelFactory.InstanceHolder.INSTANCE);
    builder.put(SearchViewModel.class, SearchModule.InstanceHolder.INSTANCE);
    this.mapOfClassOfAndProviderOfAssistedViewModelFactoryOfProvider = builder.build();
    // routerProvider and viewModelFactoryProvider hold the same memoized provider, so both give
    // the one ViewModelProviderFactory built over this map.
    this.routerProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfAssistedViewModelFactoryOfProvider));
    this.viewModelFactoryProvider = this.routerProvider;
  }

  /** Sets the article fragment's view model factory, ad network, ads repository and tracker. */
  public final void inject(app.article2.ArticleFragment fragment) {
    fragment.setViewModelProvider(routerProvider.get());
    fragment.setAdvertisementFramework(app.core.ServiceReachabilityProvider.selectEndpoint(appConfig, settingsControllerProvider.get()));
    // A new AdsRepository is created on every inject call; its settings and remote config come
    // from the memoized providers.
    fragment.setAdsRepository(new ads.AdsRepository(SwitchingProvider2.provideContext(dependencies), settingsControllerProvider.get(), remoteConfigProvider.get()));
    fragment.setAnalyticsTracker(analyticsTrackerProvider.get());
  }
}
