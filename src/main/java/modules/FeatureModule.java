/*
 * Holds only the Context passed in, as a public final field, for the graph's providers to build
 * from.
 */
package modules;

import android.content.Context;

/**
 * The module of the application graph that supplies the in-app messages and the onboarding
 * navigator; both are built on its context.
 */
public final class FeatureModule {
    public final Context context;

    public FeatureModule(Context context) {
        this.context = context;
    }
}
