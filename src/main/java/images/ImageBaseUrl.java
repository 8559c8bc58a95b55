/*
 * Keeps the image server's base URL in a process-wide BehaviorSubject that replays the latest
 * value to new subscribers. setup starts one load, either from the default service or, when there
 * is none, from the first network event that carries an active service. get triggers setup only
 * while the subject is empty and returns its first value. The other static getters all hand out
 * that same subject.
 */
package images;

import app.bus.EventBus;
import app.di3.AppComponent;
import app.di3.ErrorConsumer;
import app.service2.CdnUrls;

import com.evsanor.pressreader.android.core.Service;

import events.NetworkEvent;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The base URL of the image server (XML get-images-url), loaded once per start for the default
 * service; the latest value is kept in {@link #updates}.
 */
public final class ImageBaseUrl {
    public static final BehaviorSubject<ImageBaseUrl> updates = BehaviorSubject.create();
    /**
     * Read and set inside synchronized setup, so concurrent calls start at most one load. Once it
     * is true, later setup calls return at once.
     */
    public static volatile boolean loading;

    public final String url;
    /**
     * url and baseUrl always hold the same string.
     */
    public final String baseUrl;

    public ImageBaseUrl(String url) {
        this.url = url;
        this.baseUrl = url;
    }

    /**
     * Starts loading the base URL unless a load is running; the result is emitted on updates.
     * Before the device is activated there is no service to ask, so the load waits for the first
     * active one.
     */
    public static synchronized void setup() {
        if (loading) {
            return;
        }
        loading = true;
        Service service = AppComponent.getInstance().getSearch().getDefaultService();
        if (service == null) {
            // Events without a service, or with an inactive one, are skipped. firstElement ends
            // the subscription after the first match, so the load runs once.
            EventBus.INSTANCE.listen(NetworkEvent.class).filter(event -> event.service != null && event.service.active)
                    .firstElement().subscribe(event -> load(event.service), ErrorConsumer.EXCEPTION_LOGGER);
            return;
        }
        load(service);
    }

    private static void load(Service service) {
        // The mapped value is passed to ErrorConsumer.SESSION_RESET, and errors go to the
        // exception logger.
        CdnUrls.imageUrls(service).map(ImageBaseUrl::new).subscribe(ErrorConsumer.SESSION_RESET, ErrorConsumer.EXCEPTION_LOGGER);
    }

    /** The latest base URL, loading it first when none is known yet. */
    public static Single<ImageBaseUrl> get() {
        if (!updates.hasValue()) {
            setup();
        }
        // firstOrError waits for the subject's first value, so a get issued before loading
        // finishes completes once the value arrives.
        return updates.firstOrError();
    }

    public static Single<ImageBaseUrl> fetch() {
        return get();
    }

    public static BehaviorSubject<ImageBaseUrl> subject() {
        return updates;
    }

    public static BehaviorSubject<ImageBaseUrl> source() {
        return updates;
    }

    public static BehaviorSubject<ImageBaseUrl> observe() {
        return updates;
    }

    /**
     * A no-argument overload that only returns the subject, unlike the private load(Service) that
     * starts a request.
     */
    public static BehaviorSubject<ImageBaseUrl> load() {
        return updates;
    }

    public static BehaviorSubject<ImageBaseUrl> current() {
        return updates;
    }

    public static BehaviorSubject<ImageBaseUrl> getInstance() {
        return updates;
    }
}
