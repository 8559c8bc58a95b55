/*
 * Supplies image loaders from the context that the given provider yields.
 */
package app.di3;

import android.content.Context;

import app.util.RecyclerPositions;

import images.ImageLoader;

import javax.inject.Provider;

/** Creates the data component's ImageLoader from the application context. */
public final class ImageLoaderSource implements Provider<ImageLoader> {
    public final RecyclerPositions module;
    public final Provider<Context> contextProvider;

    public ImageLoaderSource(RecyclerPositions module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ImageLoader get() {
        // Each get() asks for the context and builds a separate loader from it; no loader is
        // reused between calls.
        return new ImageLoader(contextProvider.get());
    }
}
