/*
 * Reads the restriction flag from the configuration's general section on every call, so later
 * changes to that configuration object are seen.
 */
package app.core;

import app.remoteconfig.AppConfiguration;

/** What the app lets its user do, from the configuration: a restricted app offers no voting or comments. */
public final class UserAccess {
    public final AppConfiguration config;

    public UserAccess(AppConfiguration config) {
        this.config = config;
    }

    public boolean isRestricted() {
        return config.general.restricted;
    }
}
