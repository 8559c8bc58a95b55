package app.subscription;

import app.cache.SubscriptionCache;
import app.purchase.PurchaseHelper;
import app.registration2.EmptyModel;
import app.remoteconfig.AppConfiguration;
import app.service2.TrialEligibilityRepository;

/**
 * Builds a new SubscriptionRepository on each get from the five providers.
 */
public final class SubscriptionRepositoryFactory implements xp.a_2 {
  public final xp.a_2<PurchaseHelper> dqDataSourceProvider;

  public final xp.a_2<SubscriptionCache> cacheDataSourceProvider;

  public final xp.a_2<TrialEligibilityRepository> trialEligibilityServiceProvider;

  public final xp.a_2<EmptyModel> mapperProvider;

  public final xp.a_2<AppConfiguration> appConfigurationProvider;

  public SubscriptionRepositoryFactory(
      final xp.a_2<PurchaseHelper> dqDataSourceProvider,
      final xp.a_2<SubscriptionCache> cacheDataSourceProvider,
      final xp.a_2<TrialEligibilityRepository> trialEligibilityServiceProvider,
      final xp.a_2<EmptyModel> mapperProvider,
      final xp.a_2<AppConfiguration> appConfigurationProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
    this.mapperProvider = mapperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public final Object get() {
    // Each provider is queried on every call, so whatever each returns is passed straight to the
    // repository.
    return new SubscriptionRepository(dqDataSourceProvider.get(), cacheDataSourceProvider.get(), trialEligibilityServiceProvider.get(), mapperProvider.get(), appConfigurationProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor with the same providers.
   */
  public static SubscriptionRepositoryFactory create(
      final xp.a_2<PurchaseHelper> dqDataSourceProvider,
      final xp.a_2<SubscriptionCache> cacheDataSourceProvider,
      final xp.a_2<TrialEligibilityRepository> trialEligibilityServiceProvider,
      final xp.a_2<EmptyModel> mapperProvider,
      final xp.a_2<AppConfiguration> appConfigurationProvider) {
    return new SubscriptionRepositoryFactory(dqDataSourceProvider, cacheDataSourceProvider, trialEligibilityServiceProvider, mapperProvider, appConfigurationProvider);
  }
}
