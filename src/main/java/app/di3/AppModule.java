/*
 * Takes the component's context once and wraps each dependency as a Provider. The bundles,
 * subscription and impression providers use DoubleCheck, which builds the object on the first get
 * and returns that same object afterwards, safely across threads. The remaining providers ask the
 * component on every get. A memoized object lasts only as long as this module, which AppComponents
 * rebuilds along with the component.
 */
package app.di3;

import android.content.Context;

import javax.inject.Provider;

import ads.AdsRepository;
import app.bundles.BundlesRepository;
import app.core.ServiceRepository;
import app.service2.SubscriptionRepository;
import autotranslate.AutoTranslationRepository;
import dagger.internal.DoubleCheck;
import xd.ImpressionStore;

/**
 * The providers the article details view takes from the app graph. The repositories it alone uses
 * (bundles, subscription status, impressions) are built once, on first use.
 */
public final class AppModule {
    public final Context context;
    public final Provider<ServiceRepository> serviceManager;
    public final Provider<BundlesRepository> bundlesRepository;
    public final Provider<SubscriptionRepository> subscriptionRepository;
    public final Provider<ImpressionStore> impressionStore;
    public final Provider<AdsRepository> adsRepository;
    public final Provider<AutoTranslationRepository> autoTranslation;

    public AppModule(AppComponent component) {
        this.context = component.appContext;
        // The method reference calls getServiceManager on each get, so whatever the component
        // returns at that moment is used.
        this.serviceManager = component::getServiceManager;
        // The registry is read only on the first get, when the bundles repository is built, and
        // not when the module is constructed.
        this.bundlesRepository = DoubleCheck.provider(() -> new BundlesRepository(component.graph.viewModelRegistrySource.get()));
        this.subscriptionRepository = DoubleCheck.provider(SubscriptionRepository::new);
        this.impressionStore = DoubleCheck.provider(ImpressionStore::new);
        this.adsRepository = component::getDownloadStorage;
        // The lambda reads translationController on each get rather than at construction, so it
        // always reflects the controller's current repository.
        this.autoTranslation = () -> component.translationController.autoTranslationRepository;
    }
}
