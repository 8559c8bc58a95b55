/*
 * Rewrites each outgoing request with a fixed User-Agent header before passing it on down the
 * OkHttp chain. As a network interceptor, it runs for every request actually sent over the
 * network, including retries and redirects.
 */
package compass.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

public final class
UserAgentInterceptor
    implements Interceptor
{
    @Override
    public final Response
    intercept(Interceptor.Chain chain)
        throws IOException
    {
        final RealInterceptorChain skyboxInterceptorChain = (RealInterceptorChain) chain;
        final Request request = skyboxInterceptorChain.request();
        final Request.Builder builder = new Request.Builder(request);

        // header() replaces any User-Agent already on the request instead of adding a second one.
        builder.header("User-Agent", "CompassAndroidSDK/1.7.0");

        // The rebuilt request, not the original, is passed on, so later interceptors and the
        // server see the new header.
        return skyboxInterceptorChain.proceed(builder.build());
    }
}
