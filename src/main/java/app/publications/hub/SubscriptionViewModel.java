/*
 * View model that waits for a service's catalog to be filled and exposes a loading flag and a
 * search state. Its constructor subscribes to network and refresh events on the main thread,
 * loadSubscription adds a one-shot catalog update wait, and onCleared clears all of these
 * together.
 */
package app.publications.hub;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog3.CatalogCache;
import app.bus.EventBus;
import app.events.CatalogUpdateEvent;
import events.NetworkEvent;
import app.events.RefreshEvent;
import app.remoteconfig.ActionConsumer;
import app.ui.TaskCallback;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import kotlin.collections.EmptyList;

public final class SubscriptionViewModel extends ViewModel {
   public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
   public final MutableLiveData<SearchState> state = new MutableLiveData<>();

   public final void loadSubscription(Service service) {
      // A null catalog ends the call with no state change.
      CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(service, false);
      if (catalog != null) {
         // Only an empty catalog starts the wait; one that already has content goes straight to
         // showError, which posts an empty search state.
         if (catalog.isCatalogEmpty()) {
            this.isLoading.postValue(Boolean.TRUE);
            io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
            io.reactivex.Flowable events = EventBus.instance.listen(CatalogUpdateEvent.class);
            // This fallback event, built for this catalog with an empty list, is emitted only if
            // the bus completes before any CatalogUpdateEvent arrives; otherwise the first event,
            // at index 0, is taken.
            CatalogUpdateEvent event = new CatalogUpdateEvent(catalog, EmptyList.INSTANCE);
            // Waits for the catalog update event, falling back to an empty one
            io.reactivex.Single single = new io.reactivex.internal.operators.flowable.FlowableElementAtSingle<>(events, 0L, event).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // MultiCallback receives either the event or the error as a BiConsumer, together with
            // the catalog and this view model.
            MultiCallback callback = new MultiCallback(catalog, this);
            io.reactivex.internal.observers.BiConsumerSingleObserver observer = new io.reactivex.internal.observers.BiConsumerSingleObserver<>(callback);
            single.subscribe(observer);
            disposables.add(observer);
         } else {
            this.showError();
         }
      }

   }

   @Override
   public final void onCleared() {
      this.disposables.clear();
   }

   public final void showError() {
      this.state.postValue(new SearchState.EmptySearchState());
   }

   public SubscriptionViewModel() {
      super();
      // setValue requires the main thread, so this view model must be created there.
      this.isLoading.setValue(Boolean.FALSE);
      // Event listeners are delivered on AndroidSchedulers.mainThread() and live until onCleared.
      this.disposables.add(EventBus.instance.listen(NetworkEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(this, 8)));
      this.disposables.add(EventBus.instance.listen(RefreshEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskCallback(this, 7)));
   }
}
