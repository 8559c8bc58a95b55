/*
 * Provides shared RxJava consumers, each fixed to one handler through the kind value given at
 * construction. Kind 0 takes a removed service, clears its catalog, drops it from CatalogCache and
 * posts a CatalogClearedEvent. Kind 1 logs an error at debug level to every planted Timber tree.
 * Any other kind looks at the first plan of PaymentData and, when that plan reports no trial,
 * stores that in the user preferences under is_trial_available.
 */
package app.catalog3;

import app.bus.EventBus;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import app.di3.AppComponent;

import events.CatalogClearedEvent;
import events.ServiceRemovedEvent;

import java.util.Objects;

import app.payment3.PaymentData;

import app.callbacks.PreferenceUtils;

import app.pricing.Offer;

import app.remoteconfig.AppPreferences;

public final class EventConsumer implements io.reactivex.functions.Consumer {
    public static final EventConsumer ON_SERVICE_REMOVED = new EventConsumer(0);
    public static final EventConsumer ON_ERROR = new EventConsumer(1);
    public static final EventConsumer ON_TRIAL_CHECK = new EventConsumer(2);
    // Selects which handler accept runs.
    public final int kind;

    @Override
    public final void accept(Object o) {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0:
                {
                    ServiceRemovedEvent event = (ServiceRemovedEvent) o;
                    io.reactivex.disposables.CompositeDisposable lock = CatalogCache.lock;
                    Service service = event.service;
                    // For a non-null service this always yields a catalog, creating one if none
                    // was cached, so there is something to clear. The entry is then removed, so
                    // the next lookup builds a fresh catalog.
                    CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(service, false);
                    catalog.clearData();
                    CatalogCache.catalogs.remove(service.serviceId);
                    // Listeners receive the catalog object that was just cleared, which is no
                    // longer in the cache.
                    EventBus.Companion.post(new CatalogClearedEvent(catalog));
                    return;
                }
            case 1:
                {
                    Throwable error = (Throwable) o;
                    Objects.requireNonNull(timber.log.Timber.Forest);
                    // Copies the planted trees into an array and calls d on each one, so the error
                    // reaches every logger at debug level.
                    timber.log.Timber.Tree[] loggers = timber.log.Timber.Forest.forest().toArray(new timber.log.Timber.Tree[0]);
                    int length = loggers.length;
                    for (; i < length; i++) {
                        loggers[i].d(error);
                    }
                    return;
                }
            default:
                {
                    // firstOrNull yields null for an empty plans list, and then nothing is
                    // written.
                    Offer offer = kotlin.collections.CollectionsKt.firstOrNull(((PaymentData) o).plans);
                    if (offer != null && !offer.isTrialAvailable()) {
                        AppPreferences preferences = AppComponent.getInstance().getUser();
                        boolean available = offer.isTrialAvailable();
                        PreferenceUtils.setBoolean(preferences.preferences, "is_trial_available", available);
                    }
                    return;
                }
        }
    }

    public EventConsumer(int i) {
        this.kind = i;
    }
}
