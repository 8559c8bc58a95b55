package app.core;

import android.content.Context;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;
import app.subscriptions.cache.SubscriptionsCacheDataSource;

/**
 * Creates a new repository on every get call; each provider is queried once per call.
 */
public final class ServiceRepositoryFactory implements xp.a_2 {
  @Override
  public final Object get() {
    // Providers are read in constructor-argument order; the repository queries the database as
    // soon as it is built.
    Context context = contextProvider.get();
    DataRepository dataRepository = dbProvider.get();
    DeviceIdProvider generalInfo = generalInfoProvider.get();
    AppConfiguration appConfiguration = appConfigProvider.get();
    SubscriptionsCacheDataSource subscriptionsCacheDataSource = subscriptionsProvider.get();
    return new ServiceRepository(context, dataRepository, generalInfo, appConfiguration, subscriptionsCacheDataSource);
  }

  public static ServiceRepositoryFactory create(xp.a_2<Context> contextProvider, xp.a_2<DataRepository> dbProvider, xp.a_2<DeviceIdProvider> generalInfoProvider, xp.a_2<AppConfiguration> appConfigProvider, xp.a_2<SubscriptionsCacheDataSource> subscriptionsProvider) {
    return new ServiceRepositoryFactory(contextProvider, dbProvider, generalInfoProvider, appConfigProvider, subscriptionsProvider);
  }

  public ServiceRepositoryFactory(xp.a_2<Context> contextProvider, xp.a_2<DataRepository> dbProvider, xp.a_2<DeviceIdProvider> generalInfoProvider, xp.a_2<AppConfiguration> appConfigProvider, xp.a_2<SubscriptionsCacheDataSource> subscriptionsProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.appConfigProvider = appConfigProvider;
    this.subscriptionsProvider = subscriptionsProvider;
  }
  public final xp.a_2<Context> contextProvider;
  public final xp.a_2<DataRepository> dbProvider;
  public final xp.a_2<DeviceIdProvider> generalInfoProvider;
  public final xp.a_2<AppConfiguration> appConfigProvider;
  public final xp.a_2<SubscriptionsCacheDataSource> subscriptionsProvider;
}
