/*
 * Supplies media browser controllers built from the context provider. Each get() asks for the
 * context and creates a new controller aimed at the audio service component in that context's
 * package. The module and kind are stored as fields, and get() behaves the same whatever they
 * hold.
 */
package app.di3;

import android.content.ComponentName;
import android.content.Context;

import app.media.MediaBrowserController;
import app.util.SystemDnsResolver;

/**
 * Builds a new connection to the radio's media browser service (app.audio.AudioService) on each
 * get, for the player view model. Kind 1 is the only kind the application component asks for.
 */
public final class FactoryModule implements javax.inject.Provider<MediaBrowserController> {
    public final SystemDnsResolver module;
    public final javax.inject.Provider<Context> contextProvider;
    public final int kind;

    public FactoryModule(SystemDnsResolver module, javax.inject.Provider<Context> contextProvider, int kind) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public final MediaBrowserController get() {
        // Fetched once, so the controller and its component name use the same context.
        Context context = contextProvider.get();
        // No controller is cached; two calls give two separate controllers.
        return new MediaBrowserController(context, new ComponentName(context, "app.audio.AudioService"));
    }
}
