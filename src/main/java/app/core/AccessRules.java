/*
 * Static check with a private constructor, so it is never instantiated; each call reads the
 * current user's premium flag from the AppComponent singleton afresh.
 */
package app.core;

import app.di3.AppComponent;

/**
 * Who may use entries marked restricted.
 */
public final class AccessRules {
    private AccessRules() {
    }

    /** Restricted entries are for premium users only. */
    public static boolean canUseRestricted() {
        return AppComponent.getInstance().getUser().isPremium();
    }
}
