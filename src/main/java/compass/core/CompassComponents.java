/*
 * Acts as the process-wide registry of analytics components, each built once on first access
 * through Kotlin lazy delegates. The dependencies form a chain: the ping emitter and sender each
 * take the HTTP client, event store and config store, the event store takes the config store, and
 * the config store needs appContext. appContext must therefore be assigned before the first access
 * that reaches the config store, or that access throws IllegalStateException.
 */
package compass.core;

import android.annotation.SuppressLint;
import android.content.Context;

import analytics2.PingClient;
import app.config.ConfigStore;
import app.session2.Session2;

@SuppressLint("StaticFieldLeak")
public final class
CompassComponents
    extends Object
{
    public static final CompassComponents INSTANCE = new CompassComponents();

    public static Context
    appContext;

    /**
     * lazy() in its default mode synchronizes initialization, so concurrent first calls still
     * create a single instance.
     */
    public static final kotlin.Lazy
    pingEmitterLazy = kotlin.LazyKt.lazy(PingEmitterFactory.INSTANCE);

    public static final kotlin.Lazy
    senderLazy = kotlin.LazyKt.lazy(SenderFactory.INSTANCE);

    public static final kotlin.Lazy
    configStoreLazy = kotlin.LazyKt.lazy(ConfigStoreFactory.INSTANCE);

    public static final kotlin.Lazy
    httpClientLazy = kotlin.LazyKt.lazy(HttpClientFactory.INSTANCE);

    public static final kotlin.Lazy
    eventStoreLazy = kotlin.LazyKt.lazy(EventStoreFactory.INSTANCE);

    public final PingClient
    getHttpClient()
    {
        return (PingClient) httpClientLazy.getValue();
    }

    public final Session2
    getEventStore()
    {
        return (Session2) eventStoreLazy.getValue();
    }

    public final ConfigStore
    getConfigStore()
    {
        final ConfigStore configStore = (ConfigStore) configStoreLazy.getValue();

        return configStore;
    }
}
