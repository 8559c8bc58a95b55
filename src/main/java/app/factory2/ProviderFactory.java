/*
 * Provides one of two objects, chosen by the kind field that each constructor fixes. With kind 0,
 * get() builds a TrialEligibilityRepository from a ServiceManager. With kind 1, it builds an
 * AutoTranslateSettingsPresenter from a repository and an analytics tracker. Each get() asks the
 * held providers again and returns a new object.
 */
package app.factory2;

import analytics3.CompositeAnalyticsTracker;

import app.core.ServiceManager;
import app.service2.TrialEligibilityRepository;
import app.translate.settings.AutoTranslateSettingsPresenter;
import app.di5.AppModule;

import autotranslate.AutoTranslationRepository;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderFactory implements javax.inject.Provider {
    /**
     * Set to 0 by the AppUtils constructor and to 1 by the two-provider constructor; any value
     * other than 0 takes the presenter branch.
     */
    public final int kind;
    public final Object dependency;
    public final javax.inject.Provider provider;

    public ProviderFactory(app.util.AppUtils dependency, javax.inject.Provider provider) {
        this.kind = 0;
        this.dependency = dependency;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        javax.inject.Provider provider = this.provider;
        Object obj = this.dependency;
        switch (i) {
            case 0:
                app.util.AppUtils appModule = (app.util.AppUtils) obj;
                ServiceManager serviceManager = (ServiceManager) provider.get();
                // The AppUtils value is only null-checked, never used. By the time a null module
                // throws here, the ServiceManager has already been fetched.
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
                // The ServiceManager is cast to ServiceRepository, so the provider must supply an
                // object of that type or a ClassCastException is thrown.
                return new TrialEligibilityRepository((app.core.ServiceRepository) serviceManager);
            default:
                AutoTranslationRepository repository = (AutoTranslationRepository) provider.get();
                // In this branch dependency holds a provider rather than a value, and that
                // provider yields the analytics tracker.
                CompositeAnalyticsTracker analytics = (CompositeAnalyticsTracker) ((javax.inject.Provider) obj).get();
                return new AutoTranslateSettingsPresenter(repository, analytics);
        }
    }

    public ProviderFactory(javax.inject.Provider provider, javax.inject.Provider dependency) {
        this.kind = 1;
        this.provider = provider;
        this.dependency = dependency;
    }
}
