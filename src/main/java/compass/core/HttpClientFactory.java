/*
 * Builds the one HTTP client used by the analytics components and wraps it in a PingClient. It
 * limits the OkHttp builder to HTTP/1.1 by running the same protocol-list checks that the
 * builder's protocols setter performs, then adds a user-agent network interceptor and a logging
 * application interceptor before building the client.
 */
package compass.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import analytics2.PingClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the shared HTTP client with HTTP logging turned off and the SDK user agent.
 */
public final class
HttpClientFactory
    extends Lambda
    implements Function0
{
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory()
    {
        super(0);
    }

    @Override
    public final Object
    invoke()
    {
        final HttpLoggingInterceptor loggingInterceptor
            = new HttpLoggingInterceptor();

        final HttpLoggingInterceptor.Level level
            = HttpLoggingInterceptor.Level.NONE;

        Intrinsics.checkNotNullParameter(level, "<set-?>");
        // The logger stays attached with level NONE, so requests pass through it without anything
        // being written.
        loggingInterceptor.setLevel(level);

        final OkHttpClient.Builder
        builder
                = new OkHttpClient.Builder();

        // Restricts the client to HTTP/1.1
        final Protocol http11 = Protocol.HTTP_1_1;

        // A mutable copy is needed because SPDY_3 is removed from it below; the cast to ArrayList
        // that follows relies on toMutableList returning that class.
        final List protocols = kotlin.collections.CollectionsKt.toMutableList(kotlin.collections.CollectionsKt.listOf(http11));

        final Protocol h2PriorKnowledge = Protocol.H2_PRIOR_KNOWLEDGE;

        final ArrayList protocolsCopy = (ArrayList) protocols;

        final boolean containsH2PriorKnowledge = protocolsCopy.contains(h2PriorKnowledge);

        // With the list [HTTP_1_1] every check passes: it contains HTTP/1.1 and lacks h2 prior
        // knowledge, HTTP/1.0 and null, so none of these exceptions is thrown.
        if (!containsH2PriorKnowledge && !protocolsCopy.contains(http11)) {
            String str = Intrinsics.stringPlus("protocols must contain h2_prior_knowledge or http/1.1: ", protocols).toString();
            throw new IllegalArgumentException(str);
        }


        // When h2 prior knowledge is present it must be the only entry.
        if (protocolsCopy.contains(h2PriorKnowledge) && protocolsCopy.size() > 1) {
            String str = Intrinsics.stringPlus("protocols containing h2_prior_knowledge cannot use other protocols: ", protocols).toString();
            throw new IllegalArgumentException(str);
        }


        if (protocolsCopy.contains(Protocol.HTTP_1_0)) {
            String str = Intrinsics.stringPlus("protocols must not contain http/1.0: ", protocols).toString();
            throw new IllegalArgumentException(str);
        }


        if (protocolsCopy.contains(null)) {
            String str = "protocols must not contain null".toString();
            throw new IllegalArgumentException(str);
        }


        // Removing an absent element is a no-op, so [HTTP_1_1] stays unchanged.
        protocolsCopy.remove(Protocol.SPDY_3);

        // A protocol change clears the builder's cached route database so it cannot carry state from the
        // old protocol set.
        if (!Intrinsics.areEqual(protocols, builder.getProtocols$okhttp())) {
            builder.setRouteDatabase$okhttp(null);
        }


        // The builder receives a read-only view, so the protocol list cannot be altered through
        // the builder.
        final List list = Collections.unmodifiableList(protocols);

        Intrinsics.checkNotNullExpressionValue(list, "unmodifiableList(protocolsCopy)");

        builder.setProtocols$okhttp(list);

        final UserAgentInterceptor userAgentInterceptor
            = new UserAgentInterceptor();

        // The user agent goes in the network interceptors and the logger in the application
        // interceptors; this split places the two interceptors at different stages of the chain.
        builder.networkInterceptors().add(userAgentInterceptor);

        builder.interceptors().add(loggingInterceptor);

        // Every interceptor must be added before this point, since the client is built from the
        // builder's state at this moment.
        final OkHttpClient
        okHttpClient
                = new OkHttpClient(builder);

        final PingClient pingClient
            = new PingClient(okHttpClient);

        return pingClient;
    }
}
