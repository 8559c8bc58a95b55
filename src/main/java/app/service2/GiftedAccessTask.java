/*
 * Callable that sends a get-gifted-access request carrying the token inside a token element,
 * blocks until the reply is parsed, and then returns the marker it was given so a chain can
 * continue with it.
 */
package app.service2;

import app.core.Services;
import analytics.UrlListener;

import java.util.concurrent.Callable;

/**
 * Redeems a gifted-access token from a deep link (jwt or token) on the default service, blocking.
 */
public final class GiftedAccessTask implements Callable<GiftAllocator.Marker> {
    public final GiftAllocator.Marker marker;
    public final String token;

    public GiftedAccessTask(GiftAllocator.Marker marker, String token) {
        this.marker = marker;
        this.token = token;
    }

    @Override
    public GiftAllocator.Marker call() throws Exception {
        ServerRequest request = new ServerRequest("get-gifted-access", false);
        request.extraXml = "<token>" + request.escapeXml(token) + "</token>";
        // The gifted-access text goes to a new GiftAllocator.Result that this task does not keep;
        // the marker returned below is the one passed in, unchanged.
        request.responseElement.getChild("gifted-access").setEndTextElementListener(new UrlListener(new GiftAllocator.Result(), 2));
        request.sendRequestWithDefaultTimeouts(Services.getDefaultService(), null);
        return marker;
    }
}
