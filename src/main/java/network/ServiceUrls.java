/*
 * Wraps one Service to give its server address. It forwards image base URL lookups to CdnUrls,
 * either as a Single or, through the shared Cdn instance, as a blocking call.
 */
package network;

import app.service2.CdnUrls;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

/**
 * The base URLs of one service: its own server root and the CDN bases it loads images from.
 */
public final class ServiceUrls {
    public static final Cdn cdnUrls = new Cdn();

    public final Service service;

    public ServiceUrls(Service service) {
        this.service = service;
    }

    public static ServiceUrls of(Service service) {
        return new ServiceUrls(service);
    }

    /** The service's own server address. */
    public final String getRoot() {
        return service != null ? service.getServerUrl() : null;
    }

    /** The images base URL of the service (get-images-url, with the built-in fallback). */
    public static Single<String> imageBaseUrl(Service service) {
        return CdnUrls.imageUrls(service);
    }

    public static final class Cdn {
        /** The images base URL that relative image paths are resolved against; waits for it. */
        public final String getBaseUrl(Service service) {
            // blockingGet holds the calling thread until the Single emits and rethrows its error,
            // so a slow lookup stalls the caller.
            return CdnUrls.imageUrls(service).blockingGet();
        }
    }
}
