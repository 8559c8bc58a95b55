/*
 * Fetches the tracking config from the server with a request and returns it as a new
 * AnalyticsConfig. It attaches one end-of-text listener per child of the response's tracking
 * element, each built with kind 0 so that all write into the same config, and then sends the
 * request. fetchConfig wraps it in Single.fromCallable, so any exception thrown here becomes the
 * Single's error and triggers the cached fallback.
 */
package analytics;

import android.sax.Element;
import android.sax.EndTextElementListener;

import java.util.concurrent.Callable;

import app.ads.RemoteConfigService;
import app.core.ServiceRepository;
import app.service2.ServerRequest;

import kotlin.jvm.internal.Intrinsics;

public final class
TrackingConfigFetcher
    implements Callable<Object>
{
    public final RemoteConfigService owner;

    @Override
    public final Object
    call()
        throws Exception
    {
        {
            final RemoteConfigService configService = owner;

            Intrinsics.checkNotNullParameter((configService), "this$0");

            {
                // Created before the request, so loadedAt and the cache lifetime count from the
                // start of the fetch; fields whose element never arrives keep the defaults "",
                // false and 0.
                final AnalyticsConfig config = new AnalyticsConfig();

                final String command
                    = "get-tracking-config";

                final ServerRequest serverRequest
                    = new ServerRequest(command, false);

                final Element
                tracking
                        = serverRequest.responseElement.getChild("tracking");

                // All listeners are attached before the request is sent, and the config is
                // returned right after the send, so only values written by then end up in the
                // result.
                final EndTextElementListener urlListener
                        = new UrlListener(config, 0);

                tracking.getChild("url").setEndTextElementListener(urlListener);

                final EndTextElementListener downloadTrackListener
                    = new DownloadTrackListener(config, 0);

                tracking.getChild("downloadTrackEnable").setEndTextElementListener(downloadTrackListener);

                final EndTextElementListener readTrackListener
                    = new ReadTrackListener(config, 0);

                tracking.getChild("readTrackEnable").setEndTextElementListener(readTrackListener);

                final EndTextElementListener readThresholdListener
                    = new ReadThresholdListener(config, 0);

                tracking.getChild("readTrackThreshold").setEndTextElementListener(readThresholdListener);

                final ServiceRepository service
                        = configService.serviceRepository;

                // The request goes to the repository's default service with a null second
                // argument.
                serverRequest
                        .sendRequestWithDefaultTimeouts(service.getDefaultService(), null);

                return config;
            }


        }


    }

    public TrackingConfigFetcher(
        RemoteConfigService owner_
    )
    {
        this.owner = owner_;
    }
}
