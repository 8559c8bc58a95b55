/*
 * Supplies billing services built from the context provider's value, creating a new one on each
 * get().
 */
package app.di3;

import android.content.Context;

import app.handler.BillingService;

import modules.IssuesModule;

import javax.inject.Provider;

/**
 * Builds the billing service on the context; the module is only null-checked.
 */
public final class IssuesModuleSource implements Provider<BillingService> {
    public final IssuesModule module;
    public final Provider<Context> contextProvider;

    public IssuesModuleSource(IssuesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BillingService get() {
        // With a null module this throws NullPointerException before the context is requested, so
        // no billing service is created.
        java.util.Objects.requireNonNull(module);
        return new BillingService(contextProvider.get());
    }
}
