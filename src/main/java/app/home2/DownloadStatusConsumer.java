/*
 * Acts on pairs of a HotzoneStatus and a Boolean flag. Only when the view model's current service
 * exists and is active, the status is active and the flag is true, it fetches hotzone info for
 * that service and status id. The result goes to an RxDispatcher bound to the view model.
 */
package app.home2;

import android.util.Pair;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;

import app.hotspot.HotspotManager;
import app.hotzone.HotzoneStatus;
import util.RxUtils;

/**
 * Reacts to hotzone status changes by refreshing hotzone info for the current service.
 */
public final class DownloadStatusConsumer implements HotspotManager.StatusObserver {
    public final IssueOrderViewModel viewModel;

    public DownloadStatusConsumer(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Pair obj) {
        Pair status = obj;
        Service service = viewModel.serviceReachability.getCurrentService();
        if (service != null && service.active && ((HotzoneStatus) status.first).isActive()) {
            HotzoneStatus status2 = (HotzoneStatus) status.first;
            if ((Boolean) status.second) {
                io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                // Results are observed on the thread given by AndroidSchedulers.mainThread().
                io.reactivex.Single single = viewModel.hotzoneController.fetchHotzoneInfo(service, status2.id).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // Success values go to the RxDispatcher; errors go to RxJava's ON_ERROR_MISSING
                // handler.
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new RxDispatcher(viewModel, 4), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                single.subscribe(observer);
                // The observer is handed to RxUtils.add along with the view model's disposables,
                // so its subscription is kept with that set.
                RxUtils.add(disposables, observer);
            }
        }
    }
}
