/*
 * Dagger members injector that fills the advertisementFramework field of a KyMWebViewerLayout with
 * a value from an AdProvider provider. create wraps the provider, and injectMembers does the
 * assignment.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import ads.AdProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
    private final Provider<AdProvider> advertisementFrameworkProvider;

    public KyMWebViewerLayout_MembersInjector(Provider<AdProvider> provider) {
        this.advertisementFrameworkProvider = provider;
    }

    public static MembersInjector<KyMWebViewerLayout> create(Provider<AdProvider> provider) {
        return new KyMWebViewerLayout_MembersInjector(provider);
    }

    /**
     * Static so the field can be set directly with a ready AdProvider, without a provider.
     */
    public static void injectAdvertisementFramework(KyMWebViewerLayout kyMWebViewerLayout, AdProvider adProvider) {
        kyMWebViewerLayout.advertisementFramework = adProvider;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(KyMWebViewerLayout kyMWebViewerLayout) {
        // Calls the provider on every injection, so each layout receives whatever instance the
        // provider supplies at that moment.
        injectAdvertisementFramework(kyMWebViewerLayout, this.advertisementFrameworkProvider.get());
    }
}
