/*
 * Dagger-style provider that builds a new StorageManager on every get, from whatever context
 * contextProvider returns at that moment.
 */
package storage;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a StorageManager over the context its provider gives.
 */
public final class StorageManagerFactory implements Provider<StorageManager> {
    public final Provider<Context> contextProvider;

    public StorageManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Accepts a raw Provider, so its element type is not checked here.
     */
    public static StorageManagerFactory create(Provider contextProvider) {
        return new StorageManagerFactory(contextProvider);
    }

    @Override
    public StorageManager get() {
        return new StorageManager(contextProvider.get());
    }
}
