/*
 * Groups the app configuration, user preferences and article DAO into one final object so they
 * travel together. Configuration and preferences are checked non-null at construction, but the DAO
 * is not checked.
 */
package books;

import app.database2.ArticleDao;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key system components gathered in one place.
 */
public final class AppSession {
    public final AppConfiguration configuration;
    public final AppPreferences preferences;
    public final ArticleDao database;

    public AppSession(
            AppConfiguration appConfiguration,
            AppPreferences userSettings,
            ArticleDao dataSource) {
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        this.configuration = appConfiguration;
        this.preferences = userSettings;
        this.database = dataSource;
    }
}
