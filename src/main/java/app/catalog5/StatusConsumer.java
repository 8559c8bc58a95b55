/*
 * Reacts to hotspot status reports for FeaturedRepository. When the reported status differs from
 * the stored one, it stores it, resets the repository state and posts a HotspotChangedEvent. For
 * an active status it also fetches the hotzone details. The Boolean in the pair is not read.
 */
package app.catalog5;

import android.util.Pair;
import app.bus.EventBus;
import app.di3.AppComponent;
import app.events.HotspotChangedEvent;
import app.hotspot.HotspotManager;
import app.hotzone.HotzoneStatus;
import app.library3.TaskConsumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.jvm.internal.Intrinsics;

public final class StatusConsumer implements HotspotManager.StatusObserver {
    public final FeaturedRepository owner;

    public StatusConsumer(final FeaturedRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Pair<HotzoneStatus, Boolean> p) {
        final FeaturedRepository featuredRepository = this.owner;
        final Pair pair = (Pair) p;

        // The status in the pair is compared with the stored status, so only a different status
        // counts as changed.
        if (!Intrinsics.areEqual(pair.first, featuredRepository.hotSpot)) {
            featuredRepository.hotSpot = (HotzoneStatus) pair.first;
            featuredRepository.resetState();
            // The reset comes before the event, so listeners see the cleared state.
            EventBus.INSTANCE.post(new HotspotChangedEvent());
            if (((HotzoneStatus) pair.first).isActive()) {
                final HotzoneStatus status = (HotzoneStatus) pair.first;
                final CompositeDisposable subscriptions = featuredRepository.disposables;
                // Fetches details for the new status's hotzone id on the repository's service and
                // delivers them on the main thread to TaskConsumer. Errors go to RxJava's handler
                // for missing error callbacks.
                final Single single = AppComponent.getInstance()
                        .getService()
                        .fetchHotzoneInfo(featuredRepository.getService(), status.id)
                        .observeOn(AndroidSchedulers.mainThread());
                final ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(
                        new TaskConsumer(featuredRepository, 5),
                        Functions.ON_ERROR_MISSING
                );
                single.subscribe(consumerSingleObserver);
                // Added to the repository's disposables so it can be cancelled with them.
                subscriptions.add(consumerSingleObserver);
            }
        }
    }
}
