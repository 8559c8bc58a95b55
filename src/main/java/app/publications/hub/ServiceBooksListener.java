package app.publications.hub;

import android.util.Pair;

import com.evsanor.pressreader.android.core.Service;

import common.IndexedConsumer;
import app.di3.AppComponent;
import events.Dispatcher;
import hotspot.HotzoneInfo;

/**
 * Fetches hotzone info only when there is an active current service and the hotzone in the pair's
 * first element is enabled both ways. The request is tied to the view model's disposables. Errors
 * go to the shared handler dp.a_2.e.
 */
public final class ServiceBooksListener implements Dispatcher.Listener {
    public final PublicationViewModel owner;

    @Override
    public final void accept(Object value) {
        PublicationViewModel viewModel = owner;
        Pair pair = (Pair) value;
        Service service = AppComponent.getInstance().getContent().getCurrentService();
        if (service != null && service.active && ((HotzoneInfo) pair.first).isEnabled() && ((HotzoneInfo) pair.first).hotzoneEnabled) {
            io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
            io.reactivex.Single single = AppComponent.getInstance().getService().fetchHotzoneInfo(service, ((HotzoneInfo) pair.first).hotzoneName).u(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            IndexedConsumer onSuccess = new IndexedConsumer(viewModel, 4);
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
