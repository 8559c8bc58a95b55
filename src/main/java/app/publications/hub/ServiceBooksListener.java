package app.publications.hub;

import android.util.Pair;

import com.evsanor.pressreader.android.core.Service;

import app.dispatch2.CallbackDispatcher;
import app.di3.AppComponent;
import app.hotspot.HotspotManager;
import app.hotzone.HotzoneStatus;

/**
 * Fetches hotzone info only when there is an active current service and the hotzone in the pair's
 * first element is enabled both ways. The request is tied to the view model's disposables. Errors
 * go to the shared handler Functions.ON_ERROR_MISSING.
 */
public final class ServiceBooksListener implements HotspotManager.StatusObserver {
    public final PublicationViewModel owner;

    @Override
    public final void accept(Pair<HotzoneStatus, Boolean> value) {
        PublicationViewModel viewModel = owner;
        Pair pair = (Pair) value;
        Service service = AppComponent.getInstance().getContent().getCurrentService();
        if (service != null && service.active && ((HotzoneStatus) pair.first).isActive() && AppComponent.getInstance().getService().hotzoneEnabled) {
            io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
            io.reactivex.Single single = AppComponent.getInstance().getService().fetchHotzoneInfo(service, ((HotzoneStatus) pair.first).id).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            CallbackDispatcher onSuccess = new CallbackDispatcher(viewModel, 4);
            io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            disposables.add(observer);
        }
    }

    public ServiceBooksListener(PublicationViewModel owner) {
        this.owner = owner;
    }
}
