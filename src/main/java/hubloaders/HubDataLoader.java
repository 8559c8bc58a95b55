/*
 * Serves as the body of an Observable that rebuilds the hub's sections, then emits the given
 * service once and completes.
 */
package hubloaders;

import com.evsanor.pressreader.android.core.Service;

import app.publications.hub.PublicationsHubViewModel;
import app.util.DeviceUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the hub again for a service whose reachability changed: the sections, banners among them,
 * are built again on the main thread, then the service is passed on and the stream completes.
 */
public final class HubDataLoader implements ObservableOnSubscribe<Service> {
    public final PublicationsHubViewModel viewModel;
    public final Service service;

    public HubDataLoader(PublicationsHubViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }

    @Override
    public final void subscribe(ObservableEmitter<Service> emitter) {
        // A subscriber that has already disposed gets nothing, and no rebuild is posted.
        if (emitter.isDisposed()) {
            return;
        }
        // Posting does not wait: buildSections runs later on the handler's thread, so the service
        // below may be emitted before the sections are rebuilt.
        DeviceUtils.getHandler().post(viewModel::buildSections);
        emitter.onNext(service);
        emitter.onComplete();
    }
}
