/*
 * Supplies messaging services built from the context provider's value, creating a new one on each
 * get().
 */
package app.di3;

import android.content.Context;

import messaging.MessagingService;

import javax.inject.Provider;

/**
 * Builds the messaging service on the context; the module is only null-checked.
 */
public final class MessagingServiceSource implements Provider<MessagingService> {
    public final modules.ServiceModule module;
    public final Provider<Context> contextProvider;

    public MessagingServiceSource(modules.ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MessagingService get() {
        // With a null module this throws NullPointerException before the context is requested, so
        // no service is created.
        java.util.Objects.requireNonNull(module);
        return new MessagingService(contextProvider.get());
    }
}
