/*
 * Provider that returns the client config repository stored in a Dependencies object. get() throws
 * NullPointerException with a fixed message when that field is null, so a caller never receives
 * null.
 */
package app.di6;

import java.util.Objects;

import app.books.ExternalSystemsManager;

import javax.inject.Provider;

public final class ClientConfigRepositoryFactory
    implements Provider {

  public final Dependencies dependencies;

  public ClientConfigRepositoryFactory(Dependencies dependencies) {
    this.dependencies = dependencies;

  }

  @Override
  public final Object get() {
    ExternalSystemsManager clientConfigRepository = dependencies.clientConfigRepository;
    Objects.requireNonNull(clientConfigRepository, "Cannot return null from a non-@Nullable @Provides method");
    return clientConfigRepository;
  }
}
