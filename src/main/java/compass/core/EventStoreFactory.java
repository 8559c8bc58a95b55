/*
 * Builds the shared Session2 over the shared ConfigStore, so creating the event store first
 * creates the config store and inherits its need for appContext.
 */
package compass.core;

import app.config.ConfigStore;
import app.session2.Session2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class
EventStoreFactory
    extends Lambda
    implements Function0
{
    public static final EventStoreFactory INSTANCE = new EventStoreFactory();

    public EventStoreFactory()
    {
        super(0);
    }

    @Override
    public final Object
    invoke()
    {
        final CompassComponents compassComponents = CompassComponents.INSTANCE;
        final ConfigStore configStore = compassComponents.getConfigStore();

        final Session2 eventStore
            = new Session2(configStore);

        return eventStore;
    }
}
