/*
 * Keeps a LiveData of the current service for the screens that observe it, seeded with the default
 * service and then updated from network events on the event bus until the view model is cleared.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import app.analytics.DispatchConsumer2;
import app.bus.EventBus;

import events.NetworkEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/** Holds the service now in use; it follows each change of service posted on the event bus. */
public final class NetworkStateViewModel extends ViewModel {
    public final MutableLiveData<Service> networkState = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NetworkStateViewModel() {
        // LiveData.setValue must run on the main thread, so the view model has to be created
        // there; observers then see the default before any event arrives.
        networkState.setValue(app.core.Services.getDefaultService());
        // Events are moved to the main thread before the consumer runs; the subscription is kept
        // in disposables so onCleared can end it.
        disposables.add(EventBus.INSTANCE.listen(NetworkEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchConsumer2(this, 10)));
    }

    @Override
    public final void onCleared() {
        disposables.dispose();
    }
}
