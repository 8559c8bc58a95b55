/*
 * Creates the shared ConfigStore from the application context held in CompassComponents, with
 * Kotlin's IO dispatcher.
 */
package compass.core;

import android.content.Context;

import app.config.ConfigStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class
ConfigStoreFactory
    extends Lambda
    implements Function0
{
    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

    public ConfigStoreFactory()
    {
        super(0);
    }

    @Override
    public final Object
    invoke()
    {
        final CompassComponents compassComponents
            = CompassComponents.INSTANCE;

        {
            final Context androidContext
                = CompassComponents.appContext;

            // Throws while appContext is unset; Kotlin's synchronized lazy does not keep a failed
            // initialization, so a later access after appContext is assigned runs this again.
            if(!(androidContext != null)) {
                throw new IllegalStateException("Required value was null.".toString());
            }


            final ConfigStore configStore
                    = new ConfigStore(androidContext, kotlinx.coroutines.Dispatchers.getIO());

            return configStore;
        }
    }
}
