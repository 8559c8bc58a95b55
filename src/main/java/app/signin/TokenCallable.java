/*
 * Callable that fetches an auth token for the given service through AuthService.
 */
package app.signin;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class TokenCallable implements Callable {
    public final Service service;

    public TokenCallable(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() throws AuthService.TokenRetrievalException {
        Service service = this.service;
        Intrinsics.checkNotNullParameter(service, "$service");
        // A TokenRetrievalException is not caught here and propagates to whoever invokes call.
        return AuthService.fetchToken(service);
    }
}
