/*
 * Provider that creates a new BookLocaleProvider around the module's serviceManager field on each
 * get; the field is read at get time, not at construction.
 */
package app.di3;

import books.BookLocaleProvider;

public final class SettingsProvider implements javax.inject.Provider {
    public final ServiceManagerModule module;

    public SettingsProvider(ServiceManagerModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        ServiceManagerModule module = this.module;
        return new BookLocaleProvider(module.serviceManager);
    }
}
