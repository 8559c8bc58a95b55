/*
 * Builds a stream from the settings updates held by the external systems manager. Each update is
 * parsed by the analytics-events converter, delivered on the Android main thread to a
 * ViewerDispatchConsumer created with this loader and 3, and errors are logged through Timber.
 */
package app.analytics.config;

import app.books.ExternalSystemsManager;
import app.dispatch2.ViewerDispatchConsumer;

import com.evsanor.pressreader.android.core.analytics.configuration.ServiceConfiguration;

import java.util.HashMap;

import io.reactivex.internal.operators.observable.ObservableMap;

public final class ServiceConfigLoader {
    public HashMap<String, ServiceConfiguration> configs = new HashMap<>();

    public ServiceConfigLoader(final ExternalSystemsManager externalSystemsManager) {
        // Parse the analytics events configuration from each settings update
        new ObservableMap<>(externalSystemsManager.settingsSubject, JsonConverters.analyticsEventsParser)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ViewerDispatchConsumer(this, 3), throwable -> timber.log.Timber.e(throwable));
    }
}
