/*
 * Chooses the AdProvider from the AppComponent: appArgs holds both providers, and the ads config's
 * useSecondary picks second or first, read afresh on every call.
 */
package app.core;

import android.content.Context;

import ads.AdProvider;
import app.di3.AppComponent;
import app.di3.DualNumberPair;

/** Picks the ad network of the app: the secondary one when the ad config asks for it, else the primary. */
public final class AdProviders {
    private AdProviders() {
    }

    public static AdProvider create(Context context, ServiceRepository serviceManager) {
        AppComponent component = AppComponent.getInstance();
        DualNumberPair providers = component.appArgs;
        return component.getConfig().ads.useSecondary ? providers.second : providers.first;
    }
}
