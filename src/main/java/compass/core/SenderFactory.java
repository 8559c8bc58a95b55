/*
 * Builds the sender as a CacheHolder around a SenderRequestFactory, which receives the same shared
 * HTTP client, event store and config store that the ping emitter gets from CompassComponents.
 */
package compass.core;

import analytics2.PingClient;
import app.config.ConfigStore;
import app.ingest.CacheHolder;
import app.ping.SenderRequestFactory;
import app.session2.Session2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class
SenderFactory
    extends Lambda
    implements Function0
{
    public static final SenderFactory INSTANCE = new SenderFactory();

    public SenderFactory()
    {
        super(0);
    }

    @Override
    public final Object
    invoke()
    {
        final CacheHolder sender;

        final CompassComponents compassComponents = CompassComponents.INSTANCE;

        {
            // Any component not built yet is created here; the first call that reaches the config
            // store needs appContext to be set.
            final PingClient pingClient = compassComponents.getHttpClient();
            final Session2 eventStore = compassComponents.getEventStore();
            final ConfigStore configStore = compassComponents.getConfigStore();

            final SenderRequestFactory senderRequestFactory
                = new SenderRequestFactory(pingClient, eventStore, configStore);

            sender = new CacheHolder(senderRequestFactory);
        }

        return sender;
    }
}
