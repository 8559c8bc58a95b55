/*
 * Holds a single public, mutable ServiceModule field and has no behavior of its own.
 */
package app.di5;

import modules.ServiceModule;

public final class AppModule {
    public ServiceModule service;
}
