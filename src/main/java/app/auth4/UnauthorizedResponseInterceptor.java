package app.auth4;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * OkHttp calls its Authenticator only for 401 responses. Rewriting 403 lets GuestAuthenticator
 * retry; every other status passes through untouched.
 */
public final class UnauthorizedResponseInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        final Response mainResponse = ((RealInterceptorChain) chain).c(((RealInterceptorChain) chain).e);

        // Transform 403 into 401 so that the Authenticator flow is followed
        if (mainResponse.d == 403) {
            final Response.Builder builder = new Response.Builder(mainResponse);
            builder.c = 401;
            builder.d = "Unauthorized";
            return builder.a();
        } else {
            return mainResponse;
        }
    }
}
