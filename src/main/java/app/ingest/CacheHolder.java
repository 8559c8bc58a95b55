/*
 * Holds a SystemDnsResolver built from CompassComponents' config store, event store and HTTP
 * client. The resolver is created lazily on the first read of cache, not at construction, and the
 * constructor's argument is not stored.
 */
package app.ingest;

import app.ping.SenderRequestFactory;
import app.util.SystemDnsResolver;

import compass.core.CompassComponents;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class CacheHolder {
    public final Lazy cache;

    public static final class CacheFactory extends Lambda implements Function0 {
        public static final CacheFactory INSTANCE = new CacheFactory();

        public CacheFactory() {
            super(0);
        }

        public final Object invoke() {
            CompassComponents compassComponents = CompassComponents.INSTANCE;
            return new SystemDnsResolver(compassComponents.getConfigStore(), compassComponents.getEventStore(), compassComponents.getHttpClient());
        }
    }

    public CacheHolder(SenderRequestFactory senderRequestFactory) {
        new HashMap<>();
        // Kotlin's lazy without a mode is synchronized, so concurrent first reads create the
        // resolver only once.
        cache = LazyKt.lazy(CacheFactory.INSTANCE);
    }
}
