/*
 * Dagger factory that builds a KymWebLinkExtender from a Context, an AppToken and a
 * ServiceRepository, each taken from its own provider. get delegates to newInstance, which can
 * also be called directly with ready values.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import app.auth3.AppToken;

import app.core.ServiceRepository;

import javax.inject.Provider;

public final class KymWebLinkExtender_Factory implements Provider<KymWebLinkExtender> {
    private final Provider<AppToken> appTokenProvider;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the ServiceRepository passed third to the constructor.
     */
    private final Provider<ServiceRepository> serviceManagerProvider;

    public KymWebLinkExtender_Factory(Provider<Context> provider, Provider<AppToken> provider2, Provider<ServiceRepository> provider3) {
        this.contextProvider = provider;
        this.appTokenProvider = provider2;
        this.serviceManagerProvider = provider3;
    }

    @Override // javax.inject.Provider
    public KymWebLinkExtender get() {
        // Each call queries all three providers again, in the order context, token, repository,
        // and returns a new extender.
        return newInstance(this.contextProvider.get(), this.appTokenProvider.get(), this.serviceManagerProvider.get());
    }

    public static KymWebLinkExtender_Factory create(Provider<Context> provider, Provider<AppToken> provider2, Provider<ServiceRepository> provider3) {
        return new KymWebLinkExtender_Factory(provider, provider2, provider3);
    }

    public static KymWebLinkExtender newInstance(Context context, AppToken appToken, ServiceRepository serviceRepository) {
        return new KymWebLinkExtender(context, appToken, serviceRepository);
    }
}
