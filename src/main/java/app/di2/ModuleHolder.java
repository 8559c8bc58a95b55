/*
 * Holds three modules in public mutable fields, each null until a caller assigns it.
 */
package app.di2;

import app.util.ApiModule;
import app.util.SystemDnsResolver;

import store.RequestModule;

public final class ModuleHolder {
    public ApiModule apiModule;
    public SystemDnsResolver serviceModule;
    public RequestModule storeModule;
}
