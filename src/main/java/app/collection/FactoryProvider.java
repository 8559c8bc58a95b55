/*
 * javax.inject Provider whose providerId selects what get builds: id 0 creates a new
 * CollectionViewModel from the ResourceReader supplied by the delegate Provider, and any other id
 * returns the app-wide analytics tracker, with the delegate cast to a ServiceHolder.
 */
package app.collection;

import analytics3.CompositeAnalyticsTracker;

import app.core.ResourceReader;
import app.di3.AppComponent;
import session.ServiceHolder;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Provider;

public final class FactoryProvider implements Provider {
    public final int providerId;
    public final Object delegate;

    public FactoryProvider(Object delegate, int providerId) {
        this.providerId = providerId;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (providerId == 0) {
            // A fresh view model on every call; the delegate here must be a Provider of
            // ResourceReader.
            return new CollectionViewModel(((ResourceReader) ((Provider) delegate).get()));
        } else {
            return provideAnalyticsTracker((ServiceHolder) delegate);
        }
    }

    public static CompositeAnalyticsTracker provideAnalyticsTracker(ServiceHolder instance) {
        // The holder is only checked for null; the tracker itself comes from AppComponent.
        Objects.requireNonNull(instance);
        CompositeAnalyticsTracker tracker = AppComponent.getInstance().analyticsTracker;
        Intrinsics.checkNotNullExpressionValue(tracker, "getInstance().analyticsTracker");
        return tracker;
    }
}
