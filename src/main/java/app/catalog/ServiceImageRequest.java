/*
 * Describes a thumbnail request for an issue: a base URL taken from the service, plus parameters
 * taken from the issue's year, date and version and a requested width, with the height fixed at
 * 240.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import app.core.NetworkUtils;
import app.core.UrlBuilder.UrlParameters;
import app.core.UrlBuilder.UrlSource;
import app.service2.CdnUrls;

public final class ServiceImageRequest implements UrlSource {
    public final Issue source;
    public final Service service;
    public final int thumbWidth;
    public final int thumbHeight;

    @Override
    public final String getUrl() {
        // Returns null when offline or without a service. Otherwise it blocks until the thumbnail
        // URL source emits.
        if (NetworkUtils.isConnected() && service != null) {
            return CdnUrls.thumbnailUrls(service).blockingGet();
        } else {
            return null;
        }
    }

    @Override
    public final UrlParameters getParameters() {
        // Positional parameters: year, width, date, version and height fill slots one, two, three,
        // five and seven; every other slot is null.
        return new UrlParameters(
                source.year, Integer.valueOf(thumbWidth),
                source.date, null,
                Integer.valueOf(source.version), null,
                Integer.valueOf(thumbHeight), null, null);
    }

    /**
     * Only the width is configurable; the height is always 240.
     */
    public ServiceImageRequest(Issue issue, Service srv, int w) {
        this.source = issue;
        this.service = srv;
        this.thumbWidth = w;
        this.thumbHeight = 240;
    }
}
