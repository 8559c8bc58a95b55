/*
 * Provider that returns the user settings held in a Dependencies object, throwing
 * NullPointerException with a fixed message if the field is null.
 */
package app.di6;

import java.util.Objects;

import app.remoteconfig.AppPreferences;

import javax.inject.Provider;

public final class UserSettingsFactory
    implements Provider {

  public final Dependencies dependencies;

  public UserSettingsFactory(Dependencies dependencies) {
    this.dependencies = dependencies;

  }

  @Override
  public final Object get() {
    AppPreferences userSettings = this.dependencies.userSettings;
    Objects.requireNonNull(userSettings, "Cannot return null from a non-@Nullable @Provides method");
    return userSettings;
  }
}
