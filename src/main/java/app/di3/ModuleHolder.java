/*
 * Mutable holder for a ContextModule, DataModule and ServiceModule, the same three types that
 * ApplicationComponentImpl's constructor takes.
 */
package app.di3;

import data.DataModule;

import modules.ServiceModule;

public final class ModuleHolder {
    public ContextModule appModule;
    public DataModule dataModule;
    public ServiceModule serviceModule;
}
