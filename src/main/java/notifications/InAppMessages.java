/*
 * Only stores the context and configuration it is given, both fixed at construction. The class has
 * no methods, so users read the two fields directly.
 */
package notifications;

import android.content.Context;

import app.remoteconfig.AppConfiguration;

/**
 * The in-app messages of the search screen, on the application context and the app configuration.
 */
public final class InAppMessages {
    public final Context context;
    public final AppConfiguration appConfiguration;

    public InAppMessages(Context context, AppConfiguration appConfiguration) {
        this.context = context;
        this.appConfiguration = appConfiguration;
    }
}
