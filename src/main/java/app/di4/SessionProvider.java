/*
 * Provider that returns the ServiceModule's userSession tracker, and throws NullPointerException
 * if the module holds null instead of returning it.
 */
package app.di4;

import java.util.Objects;

import analytics3.CompositeAnalyticsTracker;

import javax.inject.Provider;

public final class SessionProvider implements Provider {
  public final ServiceModule module;

  public SessionProvider(ServiceModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    CompositeAnalyticsTracker userSession = module.userSession;
    Objects.requireNonNull(userSession, "Cannot return null from a non-@Nullable @Provides method");
    return userSession;
  }
}
