/*
 * Signs each outgoing request with an OAuth Authorization header built from a fixed user session
 * and app config. It first rebuilds the URL: every query name and value goes through
 * ArticleActionCallbacks.decode and is added back with OkHttp's own encoding. It then signs the
 * method, that rebuilt URL and any POST form fields with OAuthSigning. The rebuilt request is the
 * one sent, so the signed URL is exactly the transmitted one.
 */
package app.auth4;

import app.util.ArticleActionCallbacks;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import oauth.OAuthSigning;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class OAuthSigningInterceptor implements Interceptor {
    public final Session<? extends TwitterAuthToken> authSession;
    public final TwitterAuthConfig authConfig;

    public OAuthSigningInterceptor(Session<? extends TwitterAuthToken> authSession, TwitterAuthConfig authConfig) {
        this.authSession = authSession;
        this.authConfig = authConfig;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final Request.Builder builder = new Request.Builder(request);
        final OAuthSigning oAuthSigning = new OAuthSigning();

        final HttpUrl url = request.url();

        final HttpUrl.Builder urlBuilder = url.newBuilder();
        // The query is cleared and then rebuilt pair by pair in its original order;
        // addQueryParameter encodes the name and value it is given.
        urlBuilder.query(null);

        // The query's name/value pairs; a URL with no query has none.
        final int queryParameterSize = url.querySize();
        for (int i = 0; i < queryParameterSize; i++) {
            if (url.query() == null) {
                throw new IndexOutOfBoundsException();
            }
            final String queryParameterEncodedName = url.queryParameterName(i);
            Intrinsics.checkNotNull(queryParameterEncodedName);

            if (url.query() == null) {
                throw new IndexOutOfBoundsException();
            }
            urlBuilder.addQueryParameter(ArticleActionCallbacks.decode(queryParameterEncodedName), ArticleActionCallbacks.decode(url.queryParameterValue(i)));
        }
        builder.url(urlBuilder.build());

        final Request requestEncoded = builder.build();
        final Request.Builder builder2 = new Request.Builder(requestEncoded);

        // The signature covers the rebuilt URL string, not the original one, so the signed values
        // and the request that is sent both come from requestEncoded.
        final String authHeader = oAuthSigning.getAuthorizationHeader(
                    authConfig,
                    authSession.a(),
                    null,
                    requestEncoded.method(),
                    requestEncoded.url().toString(),
                    getFormParams(requestEncoded));
        // header() replaces any Authorization value the request already had.
        builder2.header("Authorization", authHeader);

        return chain.proceed(builder2.build());
    }

    /**
     * Returns an empty map unless the method is POST, compared case-insensitively, and the body is
     * a FormBody.
     */
    private Map<String, String> getFormParams(final Request request) {
        final Map<String, String> formParams = new HashMap<>();
        final RequestBody requestBody = request.body();
        if (requestBody != null && "POST".equals(request.method().toUpperCase(Locale.US))) {
            if (requestBody instanceof FormBody) {
                final FormBody form = (FormBody) requestBody;
                for (int i = 0; i < form.size(); i++) {
                    // Names stay percent-encoded while values are decoded; if a name repeats, the
                    // last value wins because HashMap.put overwrites the earlier one.
                    String name = form.encodedName(i);
                    String value = form.value(i);
                    formParams.put(name, value);
                }
            }
        }

        return formParams;
    }

}
