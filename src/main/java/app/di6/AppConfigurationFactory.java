/*
 * Provider that hands out the app configuration held in a shared Dependencies object. get() throws
 * NullPointerException with a fixed message instead of returning null.
 */
package app.di6;

import java.util.Objects;

import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

public final class AppConfigurationFactory
    implements Provider {

  public final Dependencies dependencies;

  public AppConfigurationFactory(Dependencies dependencies) {
    this.dependencies = dependencies;

  }

  @Override
  public final Object get() {
    AppConfiguration appConfiguration = dependencies.appConfiguration;
    Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable @Provides method");
    return appConfiguration;
  }
}
