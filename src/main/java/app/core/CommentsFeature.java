/*
 * Static check with a private constructor; each call reads commentsEnabled from the AppComponent
 * config, so a config change is seen on the next call.
 */
package app.core;

import app.di3.AppComponent;

/** Whether comments are offered in the app, from the configuration's features. */
public final class CommentsFeature {
    private CommentsFeature() {
    }

    public static boolean isEnabled() {
        return AppComponent.getInstance().getConfig().features.commentsEnabled;
    }
}
