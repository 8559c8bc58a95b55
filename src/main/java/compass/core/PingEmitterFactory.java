/*
 * Builds the ping emitter: it fetches the shared HTTP client, event store and config store from
 * CompassComponents, creating any not yet built, combines them in a PingDispatcher and wraps that
 * in an IngestPingEmitter. The emitter receives the same instances the sender uses.
 */
package compass.core;

import com.marfeel.compass.core.ping.IngestPingEmitter;

import analytics2.PingClient;
import app.config.ConfigStore;
import app.ping.PingDispatcher;
import app.session2.Session2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class
PingEmitterFactory
    extends Lambda
    implements Function0
{
    public static final PingEmitterFactory INSTANCE = new PingEmitterFactory();

    public PingEmitterFactory()
    {
        super(0);
    }

    @Override
    public final Object
    invoke()
    {
        IngestPingEmitter pingEmitter;

        final CompassComponents compassComponents = CompassComponents.INSTANCE;

        {
            // getEventStore also creates the config store if it does not exist yet, so appContext
            // must be set before this block runs.
            final PingClient pingClient = compassComponents.getHttpClient();
            final Session2 eventStore = compassComponents.getEventStore();
            final ConfigStore configStore = compassComponents.getConfigStore();

            final PingDispatcher pingDispatcher = new PingDispatcher(pingClient, eventStore, configStore);
            pingEmitter = new IngestPingEmitter(pingDispatcher);
        }

        return pingEmitter;
    }
}
