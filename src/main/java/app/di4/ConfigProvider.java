/*
 * Provider that returns the ServiceModule's eventLogger, and throws NullPointerException if the
 * module holds null instead of returning it.
 */
package app.di4;

import java.util.Objects;

import javax.inject.Provider;

import app.remoteconfig.AppPreferences;

public final class ConfigProvider implements Provider {
  public final ServiceModule module;

  public ConfigProvider(ServiceModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    AppPreferences eventLogger = this.module.eventLogger;
    Objects.requireNonNull(eventLogger, "Cannot return null from a non-@Nullable @Provides method");
    return eventLogger;
  }
}
