/*
 * Supplies UserProfileRepository instances for dependency injection. One Provider is held per
 * constructor argument, and each get() reads all five providers and builds a new repository.
 * Nothing is shared between calls unless a provider itself returns a shared object. The static
 * create method simply wraps the providers in a new factory.
 */
package app.subscription;

import app.cache.ResponseCache;
import app.purchase.PurchaseSessionHelper;
import app.registration2.AccountStatusMapper;
import app.registration2.RegistrationConfigMapper;
import app.registration2.UpdateCCDataMapper;

public final class UserProfileRepositoryFactory implements javax.inject.Provider {
  public final javax.inject.Provider<PurchaseSessionHelper> dqDataSourceProvider;

  public final javax.inject.Provider<ResponseCache> cacheDataSourceProvider;

  public final javax.inject.Provider<AccountStatusMapper> mapperToProfileProvider;

  public final javax.inject.Provider<RegistrationConfigMapper> mapperToSparseArrayProvider;

  /**
   * This provider is read on every get(), because the repository constructor takes an
   * UpdateCCDataMapper and checks it for null.
   */
  public final javax.inject.Provider<UpdateCCDataMapper> mapperUpdateCCDataProvider;

  public UserProfileRepositoryFactory(
      final javax.inject.Provider<PurchaseSessionHelper> dqDataSourceProvider,
      final javax.inject.Provider<ResponseCache> cacheDataSourceProvider,
      final javax.inject.Provider<AccountStatusMapper> mapperToProfileProvider,
      final javax.inject.Provider<RegistrationConfigMapper> mapperToSparseArrayProvider,
      final javax.inject.Provider<UpdateCCDataMapper> mapperUpdateCCDataProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.mapperToProfileProvider = mapperToProfileProvider;
    this.mapperToSparseArrayProvider = mapperToSparseArrayProvider;
    this.mapperUpdateCCDataProvider = mapperUpdateCCDataProvider;
  }

  @Override
  public final Object get() {
    // The arguments follow the constructor's parameter order. A null from any provider makes the
    // repository constructor throw a NullPointerException.
    return new UserProfileRepository(dqDataSourceProvider.get(), cacheDataSourceProvider.get(), mapperToProfileProvider.get(), mapperToSparseArrayProvider.get(), mapperUpdateCCDataProvider.get());
  }

  public static UserProfileRepositoryFactory create(
      final javax.inject.Provider<PurchaseSessionHelper> dqDataSourceProvider,
      final javax.inject.Provider<ResponseCache> cacheDataSourceProvider,
      final javax.inject.Provider<AccountStatusMapper> mapperToProfileProvider,
      final javax.inject.Provider<RegistrationConfigMapper> mapperToSparseArrayProvider,
      final javax.inject.Provider<UpdateCCDataMapper> mapperUpdateCCDataProvider) {
    return new UserProfileRepositoryFactory(dqDataSourceProvider, cacheDataSourceProvider, mapperToProfileProvider, mapperToSparseArrayProvider, mapperUpdateCCDataProvider);
  }
}
