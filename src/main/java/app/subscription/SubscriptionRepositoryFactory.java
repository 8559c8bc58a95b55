/*
 * Supplies SubscriptionRepository instances for dependency injection. It keeps one Provider per
 * constructor argument, and each get() call asks every provider for a value and builds a new
 * repository from them, so no repository is reused across calls. The static create method only
 * wraps the five providers in a new factory. The arguments are passed to the repository in the
 * same order as its constructor parameters.
 */
package app.subscription;

import app.cache.SubscriptionCache;
import app.purchase.PurchaseHelper;
import app.registration2.EmptyModel;
import app.remoteconfig.AppConfiguration;
import app.service2.TrialEligibilityRepository;

/**
 * It implements the raw Provider type, which is why get() is declared to return Object.
 */
public final class SubscriptionRepositoryFactory implements javax.inject.Provider {
  public final javax.inject.Provider<PurchaseHelper> dqDataSourceProvider;

  public final javax.inject.Provider<SubscriptionCache> cacheDataSourceProvider;

  public final javax.inject.Provider<TrialEligibilityRepository> trialEligibilityServiceProvider;

  public final javax.inject.Provider<EmptyModel> mapperProvider;

  public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

  public SubscriptionRepositoryFactory(
      final javax.inject.Provider<PurchaseHelper> dqDataSourceProvider,
      final javax.inject.Provider<SubscriptionCache> cacheDataSourceProvider,
      final javax.inject.Provider<TrialEligibilityRepository> trialEligibilityServiceProvider,
      final javax.inject.Provider<EmptyModel> mapperProvider,
      final javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
    this.mapperProvider = mapperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public final Object get() {
    // The providers are read in constructor order. SubscriptionRepository then rejects any null
    // value with a NullPointerException from its Kotlin intrinsics checks.
    return new SubscriptionRepository(dqDataSourceProvider.get(), cacheDataSourceProvider.get(), trialEligibilityServiceProvider.get(), mapperProvider.get(), appConfigurationProvider.get());
  }

  public static SubscriptionRepositoryFactory create(
      final javax.inject.Provider<PurchaseHelper> dqDataSourceProvider,
      final javax.inject.Provider<SubscriptionCache> cacheDataSourceProvider,
      final javax.inject.Provider<TrialEligibilityRepository> trialEligibilityServiceProvider,
      final javax.inject.Provider<EmptyModel> mapperProvider,
      final javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
    return new SubscriptionRepositoryFactory(dqDataSourceProvider, cacheDataSourceProvider, trialEligibilityServiceProvider, mapperProvider, appConfigurationProvider);
  }
}
