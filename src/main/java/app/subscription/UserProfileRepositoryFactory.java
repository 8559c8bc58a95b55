package app.subscription;

import app.cache.UserProfileCache;
import app.purchase.PurchaseSessionHelper;
import app.registration2.AccountStatusMapper;
import app.registration2.RegistrationConfigMapper;
import app.registration2.UpdateCCDataMapper;

/**
 * Builds a new UserProfileRepository on each get from the five providers.
 */
public final class UserProfileRepositoryFactory implements xp.a_2 {
  public final xp.a_2<PurchaseSessionHelper> dqDataSourceProvider;

  public final xp.a_2<UserProfileCache> cacheDataSourceProvider;

  public final xp.a_2<AccountStatusMapper> mapperToProfileProvider;

  public final xp.a_2<RegistrationConfigMapper> mapperToSparseArrayProvider;

  public final xp.a_2<UpdateCCDataMapper> mapperUpdateCCDataProvider;

  public UserProfileRepositoryFactory(
      final xp.a_2<PurchaseSessionHelper> dqDataSourceProvider,
      final xp.a_2<UserProfileCache> cacheDataSourceProvider,
      final xp.a_2<AccountStatusMapper> mapperToProfileProvider,
      final xp.a_2<RegistrationConfigMapper> mapperToSparseArrayProvider,
      final xp.a_2<UpdateCCDataMapper> mapperUpdateCCDataProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.mapperToProfileProvider = mapperToProfileProvider;
    this.mapperToSparseArrayProvider = mapperToSparseArrayProvider;
    this.mapperUpdateCCDataProvider = mapperUpdateCCDataProvider;
  }

  @Override
  public final Object get() {
    // The credit card data mapper provider is still queried, because the constructor requires a
    // non-null value for it.
    return new UserProfileRepository(dqDataSourceProvider.get(), cacheDataSourceProvider.get(), mapperToProfileProvider.get(), mapperToSparseArrayProvider.get(), mapperUpdateCCDataProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor with the same providers.
   */
  public static UserProfileRepositoryFactory create(
      final xp.a_2<PurchaseSessionHelper> dqDataSourceProvider,
      final xp.a_2<UserProfileCache> cacheDataSourceProvider,
      final xp.a_2<AccountStatusMapper> mapperToProfileProvider,
      final xp.a_2<RegistrationConfigMapper> mapperToSparseArrayProvider,
      final xp.a_2<UpdateCCDataMapper> mapperUpdateCCDataProvider) {
    return new UserProfileRepositoryFactory(dqDataSourceProvider, cacheDataSourceProvider, mapperToProfileProvider, mapperToSparseArrayProvider, mapperUpdateCCDataProvider);
  }
}
