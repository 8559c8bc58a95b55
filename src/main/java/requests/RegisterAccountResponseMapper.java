/*
 * Stateless singleton that turns the optional register-account reply into a Completable. A null
 * value gives an error Completable carrying IllegalStateException. Any other value gives the empty
 * Completable, which completes at once.
 */
package requests;

import app.core.OptionalValue;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;

/**
 * Maps the reply of the raw register-account request to a Completable: the server's error codes already fail
 * the request, so a reply with a response element completes and a missing one fails.
 */
public final class RegisterAccountResponseMapper implements Function<OptionalValue, CompletableSource> {
    public static final RegisterAccountResponseMapper INSTANCE = new RegisterAccountResponseMapper();

    private RegisterAccountResponseMapper() {
    }

    @Override
    public final CompletableSource apply(OptionalValue reply) {
        if (reply.value == null) {
            return Completable.error(new IllegalStateException("No response to register-account"));
        }
        // The reply's content is never inspected; any non-null value counts as success.
        return CompletableEmpty.INSTANCE;
    }
}
