/*
 * A dependency-injection provider that builds a ServiceRepository from five injected providers for
 * context, database, device info, app configuration and subscription cache. The ServiceRepository
 * constructor calls refresh, so each get reads the services table and the "services" shared
 * preferences immediately. create is a static shorthand for the constructor.
 */
package app.core;

import android.content.Context;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;
import app.cache.SubscriptionCache;

public final class ServiceRepositoryFactory implements javax.inject.Provider {
  /**
   * Each call asks every provider once and returns a new repository. Nothing is kept here, so
   * callers that need one shared repository must hold on to the result.
   */
  @Override
  public final Object get() {
    // Providers are called in constructor-argument order. If one throws, get stops before any
    // repository is built.
    Context context = contextProvider.get();
    DataRepository dataRepository = dbProvider.get();
    DeviceIdProvider generalInfo = generalInfoProvider.get();
    AppConfiguration appConfiguration = appConfigProvider.get();
    SubscriptionCache subscriptionsCacheDataSource = subscriptionsProvider.get();
    // This is a raw Provider whose get returns Object, so callers cast the result to
    // ServiceRepository.
    return new ServiceRepository(context, dataRepository, generalInfo, appConfiguration, subscriptionsCacheDataSource);
  }

  public static ServiceRepositoryFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DataRepository> dbProvider, javax.inject.Provider<DeviceIdProvider> generalInfoProvider, javax.inject.Provider<AppConfiguration> appConfigProvider, javax.inject.Provider<SubscriptionCache> subscriptionsProvider) {
    return new ServiceRepositoryFactory(contextProvider, dbProvider, generalInfoProvider, appConfigProvider, subscriptionsProvider);
  }

  public ServiceRepositoryFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DataRepository> dbProvider, javax.inject.Provider<DeviceIdProvider> generalInfoProvider, javax.inject.Provider<AppConfiguration> appConfigProvider, javax.inject.Provider<SubscriptionCache> subscriptionsProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.appConfigProvider = appConfigProvider;
    this.subscriptionsProvider = subscriptionsProvider;
  }
  /**
   * The fields hold providers rather than values, so whatever each provider supplies at call time
   * is what the new repository receives.
   */
  public final javax.inject.Provider<Context> contextProvider;
  public final javax.inject.Provider<DataRepository> dbProvider;
  public final javax.inject.Provider<DeviceIdProvider> generalInfoProvider;
  public final javax.inject.Provider<AppConfiguration> appConfigProvider;
  public final javax.inject.Provider<SubscriptionCache> subscriptionsProvider;
}
