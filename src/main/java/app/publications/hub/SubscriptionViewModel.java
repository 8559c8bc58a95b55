package app.publications.hub;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog3.CatalogCache;
import app.bus.EventBus;
import app.events.CatalogUpdateEvent;
import app.events.NetworkEvent;
import app.events.RefreshEvent;
import app.remoteconfig.ActionConsumer;
import app.ui.TaskCallback;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import kotlin.collections.EmptyList;

/**
 * Tracks loading and subscription state, and refreshes on network and refresh events.
 */
public final class SubscriptionViewModel extends ViewModel {
   public final ap.a_2 disposables = new ap.a_2();
   public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
   public final MutableLiveData<SubscriptionState> state = new MutableLiveData<>();

   public final void loadSubscription(Service service) {
      // A null catalog leaves both loading and state untouched.
      CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(service, false);
      if (catalog != null) {
         // Only an empty catalog waits for an update event; otherwise the empty-search state is
         // posted straight away.
         if (catalog.isCatalogEmpty()) {
            this.isLoading.m(Boolean.TRUE);
            ap.a_2 disposables = this.disposables;
            yo.i_2 events = EventBus.instance.listen(CatalogUpdateEvent.class);
            CatalogUpdateEvent event = new CatalogUpdateEvent(catalog, EmptyList.INSTANCE);
            // Waits for the catalog update event, falling back to an empty one
            yo.u_2 single = new hp.h_2<>(events, event).u(zo.a_2.a());
            // The observer is kept in disposables so onCleared ends the wait.
            MultiCallback callback = new MultiCallback(catalog, this);
            fp.d_2 observer = new fp.d_2<>(callback);
            single.c(observer);
            disposables.b(observer);
         } else {
            this.showError();
         }
      }

   }

   @Override
   public final void onCleared() {
      this.disposables.d();
   }

   public final void showError() {
      this.state.m(new SubscriptionState.EmptySearchState());
   }

   public SubscriptionViewModel() {
      super();
      // Set synchronously so observers see false before any load.
      this.isLoading.l(Boolean.FALSE);
      // Event listeners are delivered on zo.a_2.a() and live until onCleared.
      this.disposables.b(EventBus.instance.listen(NetworkEvent.class).j(zo.a_2.a()).k(new ActionConsumer(this, 8)));
      this.disposables.b(EventBus.instance.listen(RefreshEvent.class).j(zo.a_2.a()).k(new TaskCallback(this, 7)));
   }
}
