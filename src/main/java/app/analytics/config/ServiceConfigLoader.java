package app.analytics.config;

import app.books.ExternalSystemsManager;
import app.dispatch2.ViewerDispatchConsumer;

import com.evsanor.pressreader.android.core.analytics.configuration.ServiceConfiguration;

import java.util.HashMap;

import kp.w_2;

/**
 * Holds service configurations; the subscription below lives as long as the settings stream emits.
 */
public final class ServiceConfigLoader {
    public HashMap<String, ServiceConfiguration> configs = new HashMap<>();

    /**
     * Each settings emission is parsed off the caller's thread and the result is handed to the
     * consumer, which receives this loader.
     */
    public ServiceConfigLoader(final ExternalSystemsManager externalSystemsManager) {
        // Parse the analytics events configuration from each settings update
        new w_2<>(externalSystemsManager.settings, JsonConverters.analyticsEventsParser)
                .o(zo.a_2.a())
                .q(new ViewerDispatchConsumer(this, 3), androidx.appcompat.widget.c_2.b);
    }
}
