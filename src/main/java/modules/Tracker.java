/*
 * Each get asks the context provider for a context and wraps it in a fresh BillingService, so
 * repeated gets never share an instance.
 */
package modules;

import android.content.Context;

import app.handler.BillingService;
import app.util.GridSpanHelper;

import javax.inject.Provider;

/**
 * Builds a billing service on the application context on every get.
 */
public final class Tracker implements Provider<BillingService> {
    public final GridSpanHelper module;
    public final Provider<Context> contextProvider;

    public Tracker(GridSpanHelper module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BillingService get() {
        return new BillingService(contextProvider.get());
    }
}
