/*
 * Decides whether the hotzone is visible and, from that, which translation view types are on in
 * the shared AutoTranslationRepository. The constructor subscribes to hotspot status, service
 * reachability and three EventBus event types, collecting each subscription in disposables. The
 * hotspot and reachability callbacks call back into refreshState or loadServiceAndRefresh.
 * refreshState derives one flag from reachability, hotspot status, the current service's user and
 * subscription state and remote configuration, then rewrites the repository's typeEnabled map.
 * loadServiceAndRefresh makes sure the subscription is loaded before that runs.
 */
package autotranslate;

import app.auth.NoOpConsumer;
import app.bundles.EventConsumer;
import app.core.ServiceReachability;
import app.core.SubscriptionInfo;
import app.dq.model.DqObservable;
import app.hotspot.HotspotManager;
import app.remoteconfig.AppConfiguration;
import app.service2.SubscriptionRepository;
import app.ui.DispatchCallback;

import app.core.ServiceLocator;
import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import events.NetworkEvent;
import events.ServiceChangedEvent;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;

public final class AutoTranslatePresenter {
    public final AppConfiguration appConfiguration;
    public final AutoTranslationRepository autoTranslationRepository;
    /**
     * Same instance as autoTranslationRepository.
     */
    public final AutoTranslationRepository autoTranslation;
    public CompositeDisposable disposables;
    public final HotspotManager hotzoneController;
    public final BehaviorSubject<Boolean> hotzoneVisibleSubject;
    public final ServiceReachability reachabilityService;

    public AutoTranslatePresenter(ServiceReachability serviceReachability, HotspotManager hotspotManager, AppConfiguration appConfiguration2, AutoTranslationRepository autoTranslationRepository2) {
        Intrinsics.checkNotNullParameter(serviceReachability, "reachabilityService");
        Intrinsics.checkNotNullParameter(hotspotManager, "hotzoneController");
        Intrinsics.checkNotNullParameter(appConfiguration2, "appConfiguration");
        Intrinsics.checkNotNullParameter(autoTranslationRepository2, "autoTranslationRepository");
        this.reachabilityService = serviceReachability;
        this.hotzoneController = hotspotManager;
        this.appConfiguration = appConfiguration2;
        this.autoTranslationRepository = autoTranslationRepository2;
        this.autoTranslation = autoTranslationRepository2;
        this.hotzoneVisibleSubject = BehaviorSubject.create();
        this.disposables = new CompositeDisposable();
        // Seeds false so refreshState's getValue has a value to compare against and early
        // subscribers see a defined state.
        this.hotzoneVisibleSubject.onNext(Boolean.FALSE);
        this.disposables.add(hotspotManager.observeStatus(new HotZoneReachabilityCallback(this)));
        this.disposables.add(serviceReachability.subscribe(new ReachabilityChangeListener(this)));
        this.disposables.add(EventBus.Events.ofType(ServiceChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new app.dispatch2.ResultHandler(this, 6), NoOpConsumer.INSTANCE));
        this.disposables.add(EventBus.Events.ofType(NetworkEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 2), NoOpConsumer.INSTANCE));
        // Errors on these bus streams go to NoOpConsumer or ErrorHandler.IGNORE_ERROR instead of
        // surfacing as unhandled errors.
        this.disposables.add(EventBus.Events.ofType(AutoTranslateState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(this, 5), ErrorHandler.IGNORE_ERROR));
    }

    public final void refreshState() {
        boolean z;
        boolean z2;
        // An active service always hides the hotzone and turns off both view types, whatever the
        // hotspot or subscription state.
        if (this.reachabilityService.hasActiveService()) {
            z2 = false;
        } else {
            // Without an active service, any one of these qualifies: an active hotspot, a
            // registered user while the registeredUserHotzone feature is on, or an active
            // subscription on the current service.
            if (this.hotzoneController.status.isActive()) {
                z = true;
            } else {
                Service currentService = ServiceLocator.getCurrentService();
                SubscriptionInfo subscriptionInfo;
                if (currentService != null) {
                    subscriptionInfo = currentService.subscription;
                } else {
                    subscriptionInfo = null;
                }
                if ((this.appConfiguration.features.registeredUserHotzone && currentService != null && currentService.isRegisteredUser()) || (subscriptionInfo != null && subscriptionInfo.isActive())) {
                    z = true;
                } else {
                    z = false;
                }
            }
            // limits.hotzoneEnabled set to false overrides all of those grounds.
            if (z && this.appConfiguration.limits.hotzoneEnabled) {
                z2 = true;
            } else {
                z2 = false;
            }
        }
        // Publishes only on change, so repeated events that produce the same value do not notify
        // subscribers again.
        if (!Intrinsics.areEqual(this.hotzoneVisibleSubject.getValue(), Boolean.valueOf(z2))) {
            this.hotzoneVisibleSubject.onNext(Boolean.valueOf(z2));
        }
        AutoTranslationRepository autoTranslationRepository2 = this.autoTranslationRepository;
        if (z2) {
            // Bit 0 enables the text view, bit 1 the article details.
            int i = autoTranslationRepository2.appConfiguration.limits.translationFlags;
            autoTranslationRepository2.typeEnabled.put(TranslationViewType.ARTICLE_DETAILS, Boolean.valueOf((i & 2) == 2));
            autoTranslationRepository2.typeEnabled.put(TranslationViewType.TEXT_VIEW, Boolean.valueOf((i & 1) == 1));
        } else {
            // A hidden hotzone turns both types off regardless of translationFlags, which makes
            // isAnyTypeEnabled false.
            Map typeEnabled = autoTranslationRepository2.typeEnabled;
            typeEnabled.put(TranslationViewType.ARTICLE_DETAILS, Boolean.FALSE);
            typeEnabled.put(TranslationViewType.TEXT_VIEW, Boolean.FALSE);
        }
    }

    public final void loadServiceAndRefresh() {
        Service currentService = ServiceLocator.getCurrentService();
        // With no service there is nothing to load, and a non-null subscription is already loaded,
        // so both cases refresh at once.
        if (currentService == null || currentService.subscription != null) {
            refreshState();
            return;
        }
        CompositeDisposable compositeDisposable = this.disposables;
        // Otherwise the subscription status is fetched first and delivered on the main thread to
        // ResultHandler. Errors go to RxJava's missing-error handler, and an empty result does
        // nothing.
        io.reactivex.Maybe source = SubscriptionRepository.subscriptionStatusObservable(currentService);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        MaybeObserveOn observed = new MaybeObserveOn<>(source, scheduler);
        app.ixnotor.ui.ResultHandler resultHandler = new app.ixnotor.ui.ResultHandler(this, 6);
        MaybeCallbackObserver callbackObserver = new MaybeCallbackObserver<>(resultHandler, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        observed.subscribe(callbackObserver);
        // Held in disposables so disposing them also cancels a fetch still in flight.
        compositeDisposable.add(callbackObserver);
    }
}
