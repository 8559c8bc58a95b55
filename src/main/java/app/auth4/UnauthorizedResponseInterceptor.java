/*
 * Passes each request on unchanged and alters only the response: a 403 comes back with code 401
 * and message Unauthorized, keeping its headers and body, and every other code is returned as is.
 */
package app.auth4;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class UnauthorizedResponseInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        final Response mainResponse = chain.proceed(chain.request());

        // Transform 403 into 401 so that the Authenticator flow is followed
        if (mainResponse.code() == 403) {
            final Response.Builder builder = mainResponse.newBuilder();
            builder.code(401);
            builder.message("Unauthorized");
            return builder.build();
        } else {
            return mainResponse;
        }
    }
}
